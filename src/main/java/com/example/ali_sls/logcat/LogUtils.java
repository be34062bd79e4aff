/*
 * Stateless helpers for logging: masking text, preparing files and folders, formatting time, and
 * building a line prefix. The prefix includes the timestamp, pid-tid, process name, level and tag.
 * The process name comes from ActivityManager's list of running processes, matched by this
 * process's pid, and isMainProcess compares it to the package name.
 */
package com.example.ali_sls.logcat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public final class LogUtils {
    /** Shortens text longer than headLen, inserting mask and keeping up to tailLen trailing chars */
    public static String maskMiddle(@NonNull String text, int headLen, String mask, int tailLen) {
        // The capacity is only a size hint and does not limit the result.
        StringBuilder builder = new StringBuilder(headLen > text.length() ? text.length() : headLen + mask.length());
        if (text.length() > headLen) {
            if (headLen > tailLen) {
                // For example, "abcdefghij" with headLen 6, mask "**" and tailLen 2 gives "abcd" +
                // "**" + "ij". When tailLen is at least headLen, the result is the first headLen
                // chars plus the mask, with no tail.
                builder.append(text.substring(0, headLen - tailLen));
                builder.append(mask);
                // The tail never starts before index headLen. For example, a 7-char text with
                // headLen 6 and tailLen 2 keeps only its last char.
                builder.append(text.substring(Math.max(headLen, text.length() - tailLen)));
            } else {
                builder.append(text.substring(0, headLen));
                builder.append(mask);
            }
        } else {
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * prepare a log file
     * @param filePath 路径
     * @param canRead 是否可读
     * @param canWrite 是否可写
     * @param cleanEnable 是否需要清空
     * @return file path
     */
    public static String prepareFile(String filePath, boolean canRead, boolean canWrite, boolean cleanEnable) {
        // A null or empty path returns "" without touching the disk. An IOException while creating
        // the file also returns "".
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    // An existing file is deleted here and is not recreated. Only a missing file
                    // is created below.
                    if (cleanEnable) {
                        file.delete();
                    }
                } else {
                    file.createNewFile();
                }
                file.setReadable(canRead);
                file.setWritable(canWrite);
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取文件名字
     *
     * @param path Path
     * @return Path最后一部分
     */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /** 生成一个日志的前缀 */
    public static String buildLogPrefix(@NonNull Application app, @NonNull String tag, LogLevel2 level) {
        String prefix = "";
        // The result has the form "<timestamp> 1234-1250/<process> I/Net: ". It ends with a space,
        // so the message can be appended directly.
        prefix += formatTime(System.currentTimeMillis(), LogConstants.DATE_PATTERN);

        // pid-tid/process name, then level/tag
        prefix += LogConstants.SEPARATOR + android.os.Process.myPid()
                + "-" + android.os.Process.myTid()
                + "/" + getProcessName(app)
                + LogConstants.SEPARATOR
                + level.tag + "/" + tag +":" + LogConstants.SEPARATOR;

        return prefix;
    }

    /**
     * 获取上级目录
     *
     * @param filePath Path
     * @return Parent path of [filePath]
     */
    public static String getParentDir(String filePath) {
        return filePath == null ? null : new File(filePath).getParent();
    }

    /** Do all paths exist */
    public static boolean allExist(String... filePath) {
        // A null or empty array returns true. Checking stops at the first empty path or missing
        // file.
        if (filePath != null) {
            for (String item : filePath) {
                if (TextUtils.isEmpty(item)) {
                    return false;
                } else {
                    File f = new File(item);
                    if (!f.exists()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Get current process name
     */
    public static String getProcessName(@NonNull Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // If no running process matches this pid, the result is "", and isMainProcess then returns
        // false.
        if (mActivityManager != null && mActivityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    /** Is main process? */
    public static boolean isMainProcess(@NonNull Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * 确认路径存在
     *
     * @param dirs Path to create
     * @return is create success
     */
    public static boolean ensureDirs(String... dirs) {
        // dirs must not be null, unlike in allExist. Paths that already exist are skipped. The
        // loop stops at the first empty path or failed mkdirs, so later entries are not created.
        for (String item : dirs) {
            if (allExist(item)) {
                continue;
            }
            if (TextUtils.isEmpty(item)) {
                return false;
            }
            File f = new File(item);
            if (!f.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化时间, 没有处理时区, 使用默认的
     *
     * @param tms     时间戳
     * @param pattern 格式
     * @return 格式化的字符换
     */
    public static String formatTime(long tms, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat is shared between
        // threads. Locale.ROOT keeps the digits and the layout the same on every device.
        return new SimpleDateFormat(pattern, Locale.ROOT)
                .format(new Date(tms));
    }



}
