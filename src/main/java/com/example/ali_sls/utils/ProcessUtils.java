/*
 * Gathers facts about the running app and the device: process names, device and Java heap memory,
 * and CPU load. It also offers actions that bring the app forward, kill its processes or relaunch
 * it. Process names come from /proc/<pid>/cmdline first, with reflection over the application
 * context as a fallback. getCpuUsage picks one of two CPU paths: two /proc/stat samples, or the
 * summed %CPU column of one top run. restartAppWithDelay schedules a launch alarm and then calls
 * killOtherProcesses, which ends in restartToHome, so this process dies too.
 */
package com.example.ali_sls.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.example.ali_sls.logcat.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated, and the
 * logger is the only state.
 */
public class ProcessUtils {
    private ProcessUtils(){}

    /**
     * Used only by the two kill methods to report exceptions they swallow.
     */
    private static final Logger LOG = Logger.forClass(ProcessUtils.class);

    /**
     * 读取当前进程的名称
     * @param context 上下文
     * @return  进程名称
     */
    public static String getProcessName(@NonNull Context context) {
        // readSelfCmdline returns an empty string on any failure, which is what sends control to
        // the reflective lookup.
        String name = readSelfCmdline();
        if (TextUtils.isEmpty(name)) {
            name = getProcessNameReflect(context);
        }
        return name;
    }

    /**
     * 查询可用的内存
     * @param context 上下文
     * @return  可用内存
     */
    public static long getAvailableMemory(@NonNull Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // availMem is in bytes; the method returns 0 when the activity service is unavailable.
            return memoryInfo.availMem;
        } else {
            return 0;
        }
    }

    /**
     * 通过/proc/stat查询CPU使用率
     * @return CPU使用率
     */
    @Deprecated
    public static int getCpuUsageFromStat() {
        Map<String, String> cpuInfo1 = readCpuStat();
        long total1 = sumCpuTimes(cpuInfo1);
        long idle1 = Long.parseLong(cpuInfo1.get("idle"));
        try {
            // An interrupt is printed and swallowed, so the second sample is then taken after a
            // shorter gap.
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Map<String, String> cpuInfo2 = readCpuStat();
        long total2 = sumCpuTimes(cpuInfo2);
        long idle2 = Long.parseLong(cpuInfo2.get("idle"));

        long total = total2 - total1;
        long idle = idle2 - idle1;

        // Integer division truncates, so 199 busy ticks out of 200 yields 99.
        return (int)((total - idle) * 100L / total);
    }

    /**
     * 获取CPU使用率
     * @return 使用率数值
     */
    public static int getCpuUsage() {
        // When AppInfoUtils.isSdkAtLeastO() holds, top output is parsed; otherwise /proc/stat is
        // sampled.
        if (AppInfoUtils.isSdkAtLeastO()) {
            return getCpuUsageFromTop();
        } else {
            return getCpuUsageFromStat();
        }
    }

    /**
     * 通过top命令查询CPU使用率
     * <p>
     * @return CPU使用率，如果发生异常则返回0
     */
    public static int getCpuUsageFromTop() {
        float sumCpuUsage = 0;
        String line;
        Process process = null;
        BufferedReader in = null;
        try {
            // Runs top for a single iteration; its stdout is read line by line below.
            process = Runtime.getRuntime().exec("top -n 1");

            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Column index of %CPU. It stays -1 until a header line is seen, so every line before
            // the header is skipped.
            int cpuPosition = -1;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                System.out.println(line);
                // Trimming first keeps leading spaces from producing an empty first token, so
                // header and row columns line up.
                String[] tempProcessResult = line.split("\\s+");
                //拿到各项含义
                boolean isTitle = line.contains("%CPU");
                if (isTitle) {
                    for (int i = 0; i < tempProcessResult.length; i++) {
                        if (tempProcessResult[i].contains("%CPU")) {
                            cpuPosition = i - 0;
                            break;
                        } else if (tempProcessResult[i].contains("PID")) {
                        }
                    }
                }
                //读完标题行后再记录进程行
                if (cpuPosition < 0 || isTitle) {
                    continue;
                }
                //累加各进程行的CPU百分比，遇到非数值时结束
                if (tempProcessResult.length > cpuPosition && tempProcessResult[cpuPosition].matches("\\d+(\\.\\d+)?")) {
                    // Example: rows with 12.5, 3 and 0.4 in the %CPU column sum to 15.9, which
                    // rounds to 16.
                    sumCpuUsage = sumCpuUsage + Float.parseFloat(tempProcessResult[cpuPosition]);
                } else {
                    // The first row whose %CPU cell is missing or non-numeric ends parsing, so
                    // only the contiguous block of rows after the header is counted.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure reports 0 rather than a partial sum.
            return 0;
        } finally {
            if (process != null) {
                // The top process is destroyed whether parsing finished, broke early or failed.
                process.destroy();
            }
        }
        // Math.round rounds half up, so 15.5 becomes 16.
        return Math.round(sumCpuUsage);
    }

    /**
     * 通过反射ActivityThread读取当前进程名
     *
     * @return 进程名
     */
    private static String getProcessNameReflect(Context context) {
        // Returned unchanged when any reflective step throws or finds a null object.
        String currentProcName = "";
        try {
            Context app = context.getApplicationContext();
            // getField only finds public fields, searched through the application class and its
            // superclasses.
            Field loadedApkField = app.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(app);
            if (loadedApk != null) {
                // getDeclaredField looks only at fields declared by the runtime class of the
                // loaded object itself.
                Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                activityThreadField.setAccessible(true);
                Object activityThread = activityThreadField.get(loadedApk);
                if (activityThread != null) {
                    Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
                    // Invoked on the object read from that field, so the name comes from that
                    // object's getProcessName method.
                    currentProcName = (String) getProcessName.invoke(activityThread);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcName;
    }

    /**
     * 读取当前进程的名称
     *
     * @return 进程名称
     */
    private static String readSelfCmdline() {
        try {
            // Points at the kernel's command line for this process's own pid.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // cmdline is NUL-padded. String.trim strips every leading and trailing character at or
            // below U+0020, NUL included. An empty file makes readLine return null, which the
            // catch turns into "".
            String cmdline = reader.readLine().trim();
            reader.close();
            return cmdline;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取 Cpu Stat
     *
     * @return cpu stat info
     */
    private static Map<String, String> readCpuStat() {
        BufferedReader br = null;
        String[] cpuInfos;
        try {
            br = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")));
            // Only the first line, the aggregate cpu line across all cores, is read.
            String load = br.readLine();
            br.close();

            // The aggregate line starts with "cpu" followed by two spaces, so splitting on one
            // space leaves an empty token at index 1. The counters therefore start at index 2.
            cpuInfos = load.split(" ");
        } catch (Exception e) {
            e.printStackTrace();
            // Null is returned when /proc/stat cannot be read or split.
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The seven counters are kept as strings; sumCpuTimes and getCpuUsageFromStat parse them.
        Map<String, String> cpuInfoMap = new HashMap<String, String>();
        cpuInfoMap.put("user", cpuInfos[2]);
        cpuInfoMap.put("nice", cpuInfos[3]);
        cpuInfoMap.put("system", cpuInfos[4]);
        cpuInfoMap.put("idle", cpuInfos[5]);
        cpuInfoMap.put("iowait", cpuInfos[6]);
        cpuInfoMap.put("irq", cpuInfos[7]);
        cpuInfoMap.put("softirq", cpuInfos[8]);
        return cpuInfoMap;
    }

    /**
     * 读取指定PID的进程名称
     *
     * @param pid 进程ID
     * @return 进程名称
     */
    public static String getProcessNameByPid(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // Unlike readSelfCmdline, an empty file yields null here, because
            // TextUtils.isEmpty(null) skips the trim and null is returned as is.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // An empty string is returned only when opening or reading threw.
        return "";
    }

    /**
     * 查询空余内存
     *
     * @return 空余内存字节数
     */
    public static long getFreeMemory() {
        // Free space inside the current Java heap, not device memory.
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * 获取处理器数量
     *
     * @return 处理器数量
     */
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static long getMaxMemory(){
        // Heap ceiling the runtime will try to grow to.
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * 对cpu信息进行汇总
     *
     * @param cpuInfos cpu stat 信息
     * @return sum
     */
    private static long sumCpuTimes(Map<String, String> cpuInfos) {
        // Total is the sum of exactly these seven counters; no other columns of the stat line take
        // part.
        long user = Long.parseLong(cpuInfos.get("user"));
        long nice = Long.parseLong(cpuInfos.get("nice"));
        long system = Long.parseLong(cpuInfos.get("system"));
        long idle = Long.parseLong(cpuInfos.get("idle"));
        long iowait = Long.parseLong(cpuInfos.get("iowait"));
        long irq = Long.parseLong(cpuInfos.get("irq"));
        long softirq = Long.parseLong(cpuInfos.get("softirq"));
        return user + nice + system + idle + iowait + irq + softirq;
    }

    public static long getTotalMemory(){
        // Current size of the Java heap, which can grow up to getMaxMemory.
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * 通过ActivityManager读取系统总的内存
     *
     * @param context 上下文
     * @return 系统总内存
     */
    public static long getTotalSystemMemory(@NonNull Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // totalMem is in bytes; 0 is returned when the activity service is unavailable.
            return memoryInfo.totalMem;
        } else {
            return 0;
        }
    }

    /**
     * 读取/proc/meminfo中的MemTotal项目
     * @return MemTotal的字节数，如果发生异常则返回0
     */
    public static long getMemTotalFromProc(@NonNull Context context) {
        BufferedReader reader = null;
        long result = 0L;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo")));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("MemTotal:")) {
                    // Starts the line at the label so that only the label and its value remain for
                    // digit extraction.
                    line = line.substring(line.indexOf("MemTotal:"));
                    line = line.replaceAll("\\D+", "");
                    // Example: "MemTotal:  3809436 kB" strips to 3809436, and the long literal
                    // makes 3809436 * 1024 a 64-bit product of 3900862464 bytes.
                    result = Integer.parseInt(line) * 1024L;
                    break;
                }
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 0 is returned when no MemTotal line exists or reading failed.
        return result;
    }

    /**
     * 查询屏幕是否是亮的（低于API 20时总是返回true）
     * @param context ApplicationContext
     * @return true是亮的
     */
    public static boolean isScreenInteractive(@NonNull Context context) {
        // Reports true both when the power service is missing and below KITKAT_WATCH, so only
        // newer devices can report false.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                return pm.isInteractive();
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 判断应用是否在前台
     *
     * @param context 上下文
     * @return true,应用在前台
     */
    public static boolean isAppInForeground(@NonNull Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = context.getApplicationContext().getPackageName();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                // Only the process whose name equals the package name is checked, so a foreground
                // process with any other name does not count.
                if (appProcess.processName.equals(currentPackageName) && appProcess.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前进程是否是主进程
     * @param context 上下文
     * @return true是主进程
     */
    public static boolean isMainProcess(@NonNull Context context) {
        // True only when the name from getProcessName equals the package name exactly; an empty
        // name gives false.
        return context.getPackageName().equals(ProcessUtils.getProcessName(context));
    }

    /**
     * 将应用的第一个任务移到前台
     *
     * @param context 上下文
     */
    @RequiresPermission(allOf = Manifest.permission.REORDER_TASKS)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void moveTaskToFront(@NonNull Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Only the first task in the list is moved; an empty or null list leaves everything as
            // is.
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null && !appTaskList.isEmpty()) {
                appTaskList.get(0).moveToFront();
            }
        }
    }

    /**
     * 是否是UI线程
     * @return true是UI线程
     */
    public static boolean isMainThread(){
        // Looper.myLooper() is null on a thread without a looper, so such threads report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 本应用的某个服务是否正在运行
     *
     * @param context 上下文
     * @param clazz service类
     * @return true表示已经启动
     */
    public static boolean isServiceRunning(@NonNull Context context, Class<? extends Service> clazz) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Integer.MAX_VALUE keeps the returned list from being capped to a small count.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (int iCount = 0; iCount < services.size(); iCount++) {
                    // Both class name and package must match, so a same-named service in another
                    // package is ignored.
                    if (services.get(iCount).service.getClassName().equals(clazz.getName()) &&
                            TextUtils.equals(services.get(iCount).service.getPackageName(), context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 关闭除自身以外的所有进程，然后回到桌面并结束自身进程
     *
     * @param context 上下文
     */
    public static void killOtherProcesses(@NonNull Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                    // Every listed process except this one is killed; the list comes from
                    // getRunningAppProcesses.
                    if (appProcess.pid != android.os.Process.myPid()) {
                        android.os.Process.killProcess(appProcess.pid);
                    }
                }
            }
        } catch (Exception exception) {
            LOG.errorThrowable(exception);
        } finally {
            // In finally, so the home screen is shown and this process is killed even if the loop
            // threw.
            restartToHome(context);
        }
    }

    /**
     * 回到桌面并结束自身进程
     *
     * @param context 上下文
     */
    private static void restartToHome(@NonNull Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
        // This process is killed only after the home activity has been requested.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 关闭自身进程，不会影响进程组的任务
     *
     * @param context 上下文
     */
    public static void killSelfProcess(@NonNull Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                    // Nothing is killed if this pid is not in the returned list.
                    if (appProcess.pid == android.os.Process.myPid()) {
                        android.os.Process.killProcess(appProcess.pid);
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            LOG.errorThrowable(exception);
        }
    }

    /**
     * 重启应用
     *
     * @param context 上下文
     * @param delay 延时重启
     */
    public static void restartAppWithDelay(@NonNull Context context, int delay) {
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
        // launch intent, so only the latest restart stays scheduled.
        PendingIntent restartIntent = PendingIntent.getActivity(
                context, 0,
                context.getPackageManager().getLaunchIntentForPackage(
                        context.getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            // RTC uses wall-clock time and delay is in milliseconds, so a delay of 1500 fires
            // about 1.5 s from now.
            manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent);
        }
        // The alarm is set before the kill so the relaunch is already held by the alarm service
        // when this process dies.
        killOtherProcesses(context);
    }

    /**
     * 重启App
     *
     * @param context 上下文
     */
    public static void restartApp(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
        if (null != mStartActivity) {
            // CLEAR_TASK together with NEW_TASK clears the app's existing task before starting the
            // launcher activity. The process is not killed, and nothing happens when there is no
            // launch intent.
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mStartActivity);
        }
    }
}
