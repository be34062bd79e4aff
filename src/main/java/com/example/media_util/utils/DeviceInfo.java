/*
 * Static helpers that read device state on Android: hardware identifiers, screen and
 * navigation-bar geometry, RAM and CPU load, ROM family, and checks on specific Build models. No
 * results are cached, so each call queries system services, Build fields, system properties or
 * /proc files again. getDeviceInfoJson combines getDeviceId, getWifiMacAddress and
 * getAndroidIdCompat into one JSON string. The three ROM checks all run through getRomName and
 * getSystemProperty, and getCpuUsageRate picks by API level between a two-sample /proc/stat delta
 * and a parse of top output. Many methods catch failures and return 0, false, an empty string or a
 * default instead of throwing.
 */
package com.example.media_util.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds only static members and constants, and the private constructor below keeps it from being
 * instantiated, so there is no mutable state shared between callers.
 */
public class DeviceInfo {
    private static final String TAG = "com.example.media_util.utils.OooO0OO";
    /**
     * System property keys that getRomName probes, three per ROM family. A family is chosen when
     * any one of its keys is present: non-empty through getSystemProperty, or merely defined in
     * build.prop on older releases.
     */
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    /**
     * Return values of getRomName and the strings that isEmui, isMiui and isFlyme compare against.
     * The empty string stands for no match.
     */
    private static final String EMUI = "emui";
    private static final String MIUI = "miui";
    private static final String FLYME = "flyme";


    private DeviceInfo() {

    }


    /**
     * Builds a JSON string with the keys "mac" and "device_id". Any exception from the lookups or
     * from JSONObject is printed and "" is returned, so callers get either a whole object string
     * or an empty string. The annotation documents that both permissions are needed, but only
     * getDeviceId checks its own permission at run time.
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE})
    public static String getDeviceInfoJson(Context context) {
        try {
            JSONObject deviceInfo = new JSONObject();
            // The device id falls back in order: the telephony device id, then the Wi-Fi MAC unless
            // it is the platform placeholder, then ANDROID_ID. The MAC is always written under
            // "mac", whatever it holds.
            String imei = getDeviceId(context);
            String mac = getWifiMacAddress(context);
            deviceInfo.put("mac", mac);
            if (TextUtils.isEmpty(imei) && !"02:00:00:00:00:00".equals(mac)) {
                imei = mac;
            }
            // A null MAC also passes the placeholder test and is copied into imei, so this
            // emptiness check is what sends that case to ANDROID_ID too. Example: device id "" and
            // MAC null give imei null, which then becomes ANDROID_ID.
            if (TextUtils.isEmpty(imei)) {
                imei = getAndroidIdCompat(context);
            }
            deviceInfo.put("device_id", imei);
            return deviceInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Probes properties in a fixed order, so the first family whose keys are found wins even if
     * keys of another family are present. Above API 25 it reads live properties through
     * getSystemProperty; at 25 and below it parses build.prop, where a key only needs to be
     * defined, even with an empty value.
     */
    private static String getRomName() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {//API25: Android 7.1.1
            if (!TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_CODE_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_NAME_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(MIUI_STORAGE_PROP, ""))) {
                return MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty(EMUI_API_LEVEL_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(EMUI_VERSION_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(HW_SYSTEM_VERSION_PROP, ""))) {
                return EMUI;
            } else if (getSystemProperty("ro.build.display.id", "").contains(FLYME)) {
                return FLYME;
            } else {
                return "";
            }
        } else {
            try {
                Properties prop = new Properties();
                // Environment.getRootDirectory() is the system partition root, so this loads its
                // build.prop as key=value pairs. An IOException jumps to the catch and yields "".
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                if (prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null ||
                        prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null ||
                        prop.getProperty(MIUI_STORAGE_PROP, null) != null) {
                    return MIUI;
                } else if (prop.getProperty(EMUI_API_LEVEL_PROP, null) != null ||
                        prop.getProperty(EMUI_VERSION_PROP, null) != null ||
                        prop.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
                    return EMUI;
                } else if (getSystemProperty("ro.build.display.id", "").contains(FLYME)) {
                    return FLYME;
                } else {
                    return "";
                }
            } catch (final IOException e) {
                e.printStackTrace();
                return "";
            }
        }

    }

    public static boolean isOppoOrVivo() {
        return isOppo() || isVivo();
    }

    /**
     * A case-sensitive prefix test, unlike the equalsIgnoreCase model checks, so any MODEL that
     * begins exactly with this text matches.
     */
    public static boolean isVivoX9Plus() {
        String model = Build.MODEL;
        return model.startsWith("vivo X9PLUS");
    }


    public static boolean isVivoX5L() {
        return "vivo X5L".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * MANUFACTURER is compared ignoring case, but BRAND must match exactly in upper case; all
     * three conditions must hold. The same holds for the check below.
     */
    public static boolean isHuaweiTahAn00() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.BRAND.equals("HUAWEI")
                && Build.MODEL.equalsIgnoreCase("TAH-AN00");
    }

    public static boolean isHuaweiTahAn00m() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.BRAND.equals("HUAWEI")
                && Build.MODEL.equalsIgnoreCase("TAH-AN00m");
    }

    /**
     * The system-feature query runs only when the manufacturer matches. The two model checks it
     * falls back to also require that manufacturer, so any other manufacturer always yields false.
     */
    public static boolean isHuaweiSpecialDevice(Context context) {
        boolean result = false;
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            PackageManager manager = context.getPackageManager();
            result = manager.hasSystemFeature("com.huawei.hardware.sensor.posture");
        }

        return result || isHuaweiTahAn00() || isHuaweiTahAn00m();
    }

    public static boolean isAleTl00() {
        return "ALE-TL00".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isPbct10() {
        return "PBCT10".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isHm2A() {
        return "HM 2A".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isMi4C() {
        return "MI 4C".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isMi5C() {
        return "MI 5C".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isMi8Lite() {
        return "MI 8 Lite".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isOppo() {
        return Build.BRAND.equalsIgnoreCase("oppo");
    }

    public static boolean isVivo() {
        return Build.BRAND.equalsIgnoreCase("vivo");
    }

    /**
     * A case-sensitive prefix test on MODEL, so it is also true for the exact model that isHm2A
     * checks.
     */
    public static boolean isHmModel() {
        return Build.MODEL.startsWith("HM");
    }

    /**
     * Each of these three calls reruns getRomName in full, repeating every property or build.prop
     * read.
     */
    public static boolean isEmui() {
        return EMUI.equals(getRomName());
    }

    public static boolean isMiui() {
        return MIUI.equals(getRomName());
    }

    public static boolean isFlyme() {
        return FLYME.equals(getRomName());
    }

    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * oppo机型是否声明了异形屏特性
     */
    public static boolean hasOppoScreenFeature(Context context) {
        // Returns false without touching PackageManager unless isOppo() holds; only then is the
        // system feature queried.
        if (!DeviceInfo.isOppo()) {
            return false;
        } else {
            PackageManager manager = context.getPackageManager();
            return manager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
    }

    /**
     * 判断是否为宽面屏
     *
     * @return 高度/宽度>16/9，则认为是宽面屏
     */
    public static boolean isWideScreen(@NonNull Context context) {
        // Takes the reciprocal of ImageSize.getAspectRatio() for the size without the navigation
        // bar and compares it strictly against 16/9 ≈ 1.7778, so a ratio exactly 16/9 is not wide.
        float scaledScreenRatio = 1.0f / getScreenSize(context, false).getAspectRatio();
        float ratio = 16f / 9f;
        return (scaledScreenRatio > ratio);
    }


    /**
     * 是否错长屏幕：高度/宽度不足16/9
     */
    public static boolean isNarrowScreen(@NonNull Context context) {
        float scaledScreenRatio = 1.0f / getScreenSize(context, false).getAspectRatio();
        // The threshold 1.7592592 sits just below 16/9, so a ratio between about 1.7593 and 1.7778
        // makes both isWideScreen and isNarrowScreen return false.
        return (scaledScreenRatio < 1.7592592f);
    }


    /**
     * @return 是否定制带导航栏
     */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        // Compares only the heights from getSize and getRealSize, so any vertical difference
        // counts and a bar that reduces only the width gives false. Example: real 1080x2340 and
        // usable 1080x2214 give an offset of 126, so true.
        if (windowManager == null) {
            return false;
        }
        Display d = windowManager.getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        int offset = realDisplaySize.y - displaySize.y;
        return Math.abs(offset) > 0;
    }

    /**
     * 导航栏高度
     */
    public static int getNavigationBarHeight(@NonNull Context context) {
        // rid only confirms that the platform declares the config_showNavigationBar resource; its
        // boolean value is never read, so the dimen is returned whenever that resource exists. A
        // missing dimen makes getIdentifier return 0, then getDimensionPixelSize throws, and the
        // catch logs it and returns 0.
        int navigationBarHeight = 0;
        try {
            int resourceId = 0;
            int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (rid != 0) {
                resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                return context.getResources().getDimensionPixelSize(resourceId);
            } else
                return 0;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return navigationBarHeight;
    }


    /**
     * 应用可用的显示尺寸
     */
    private static Point getDisplaySize(Context context) {
        // Gives the usable app area of the default display, without system decorations such as the
        // navigation bar, or (0, 0) when no WindowManager is available.
        Point displaySize = new Point();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return displaySize;
        }
        windowManager.getDefaultDisplay().getSize(displaySize);
        return displaySize;
    }

    /**
     * 真实屏幕尺寸，包含导航栏
     */
    private static Point getRealDisplaySize(Context context) {
        // Gives the full physical size of the default display; like getDisplaySize it falls back
        // to (0, 0) without a WindowManager.
        Point realDisplaySize = new Point();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return realDisplaySize;
        }
        windowManager.getDefaultDisplay().getRealSize(realDisplaySize);
        return realDisplaySize;
    }

    /**
     * 导航栏大小
     */
    private static Point getNavigationBarSize(Context context) {
        // Derives the bar size from the gap between the real and usable sizes. The width gap is
        // tested first, so if both differ the bar is reported on the right. Example: usable
        // 1080x2160 and real 1080x2280 give (1080, 120); equal sizes give (0, 0).
        Point appUsableSize = getDisplaySize(context);
        Point realScreenSize = getRealDisplaySize(context);

        // navigation bar on the right
        if (appUsableSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }

        // navigation bar is not present
        return new Point();
    }


    /**
     * 判断 当前版本是否多Dex支持
     *
     * @return true - 支持多Dex; 否则 false
     */
    public static boolean isMultidexSupported() {
        // The regex must match the whole java.vm.version string. "2.1.0" gives major 2 and minor
        // 1, so true; "1.6.0" gives false, and a null, empty or non-matching version stays false.
        final String vmVersion = System.getProperty("java.vm.version");
        boolean isMultiDexCapable = false;
        if (!TextUtils.isEmpty(vmVersion)) {
            Pattern versionPattern = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?");
            Matcher matcher = versionPattern.matcher(vmVersion);
            if (matcher.matches()) {
                int major;
                int minor;
                try {
                    major = Integer.parseInt(matcher.group(1));
                    minor = Integer.parseInt(matcher.group(2));
                    isMultiDexCapable = major >= 2 && minor >= 1;
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        final StringBuilder logSb = new StringBuilder();
        logSb.append("VM with version ").append(vmVersion);
        if (isMultiDexCapable) {
            logSb.append(" has multidex support");
        } else {
            logSb.append(" does not have multidex support");
        }

        return isMultiDexCapable;
    }

    /**
     * 获取用户代理信息 通过http.agent属性获取.
     *
     * @return user agent
     */
    public static String getUserAgent() {
        // Returns "" rather than null when the http.agent property is unset.
        return System.getProperty("http.agent", "");
    }

    /**
     * @param context 上下文对象
     * @return 系统内存剩余空间格式化后的字符串
     */
    public static String getAvailableMemoryText(Context context) {
        // Formatter.formatFileSize turns the available byte count from MemoryInfo.availMem into a
        // localized, human-readable size string.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    /**
     * @return 系统内存剩余空间（字节）
     */
    public static long getAvailableMemory(@NonNull Context context) {
        // Reports MemoryInfo.availMem in bytes, or 0 when the ActivityManager service is
        // unavailable.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem;
        }
        return 0;
    }

    /**
     * 仅限Android O之前版本
     */
    @Deprecated
    public static int getCpuUsagePercent() {
        // Samples the aggregate /proc/stat line twice, 360 ms apart, and returns the busy share
        // truncated to an int: (Δtotal − Δidle) × 100 / Δtotal. Example: Δtotal 200 and Δidle 150
        // give 50 × 100 / 200 = 25. The calling thread is blocked for the sleep; an interrupt is
        // printed and the second sample is taken at once.
        long oldSystemTime;
        long oldIdleTime;

        Map<String, String> oldCpuTimeMap = readCpuStatMap();
        oldSystemTime = sumCpuTimes(oldCpuTimeMap);
        oldIdleTime = Long.parseLong(oldCpuTimeMap.get("idle"));
        try {
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Map<String, String> newCpuTimeMap = readCpuStatMap();
        long newSystemTime = sumCpuTimes(newCpuTimeMap);
        long newIdleTime = Long.parseLong(newCpuTimeMap.get("idle"));
        long differOfSystemTime = newSystemTime - oldSystemTime;
        long differenceOfIdleTime = newIdleTime - oldIdleTime;
        int cpuRate = (int) ((differOfSystemTime - differenceOfIdleTime) * 100 / differOfSystemTime);

        return cpuRate;
    }

    /**
     * Adds the seven time fields, idle included, so the total covers all elapsed time and idle can
     * be subtracted from it. The units are whatever /proc/stat uses, and they cancel out in the
     * ratio.
     */
    private static long sumCpuTimes(Map<String, String> cpuTimeMap) {
        long systemCpuTimeMillSecond = Long.parseLong(cpuTimeMap.get("user"));
        systemCpuTimeMillSecond += Long.parseLong(cpuTimeMap.get("nice"));
        systemCpuTimeMillSecond += Long.parseLong(cpuTimeMap.get("system"));
        systemCpuTimeMillSecond += Long.parseLong(cpuTimeMap.get("idle"));
        systemCpuTimeMillSecond += Long.parseLong(cpuTimeMap.get("iowait"));
        systemCpuTimeMillSecond += Long.parseLong(cpuTimeMap.get("irq"));
        systemCpuTimeMillSecond += Long.parseLong(cpuTimeMap.get("softirq"));
        return systemCpuTimeMillSecond;
    }


    /**
     * Reads just the first line of /proc/stat, the aggregate cpu line. Its label is followed by
     * two spaces, so splitting on one space leaves an empty token at index 1 and puts the first
     * time field at index 2. Any read failure returns null.
     */
    private static Map<String, String> readCpuStatMap() {
        BufferedReader bufferedReader = null;
        String[] cpuTimes;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")));
            String line = bufferedReader.readLine();
            bufferedReader.close();
            cpuTimes = line.split(" ");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, String> cpuTimeMap = new HashMap<String, String>();
        cpuTimeMap.put("user", cpuTimes[2]);
        cpuTimeMap.put("nice", cpuTimes[3]);
        cpuTimeMap.put("system", cpuTimes[4]);
        cpuTimeMap.put("idle", cpuTimes[5]);
        cpuTimeMap.put("iowait", cpuTimes[6]);
        cpuTimeMap.put("irq", cpuTimes[7]);
        cpuTimeMap.put("softirq", cpuTimes[8]);
        return cpuTimeMap;
    }

    /**
     * Android O及以上通过top命令获取，之前版本读取/proc/stat
     */
    public static int getCpuUsageRate() {
        // Chooses by AppVersionUtils.isOreoOrLater(): true uses the sum parsed from top, false
        // uses the two-sample /proc/stat delta.
        if (AppVersionUtils.isOreoOrLater()) {
            return getCpuUsageByTop();
        } else {
            return getCpuUsagePercent();
        }
    }

    /**
     * Runs top once and sums the %CPU column over the rows after the header. The header row, found
     * by a token containing "%CPU", fixes the column as one past that token. The first row too
     * short to reach that column ends the scan. Example: rows showing 12.0 and 3.5 sum to 15.5,
     * which rounds to 16. The process is destroyed in finally, and an IOException returns 0.
     */
    public static int getCpuUsageByTop() {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            float totalCpuRate = 0;
            // %CPU列的位置在表头行中确定，之后各行沿用
            int cpuIndex = -1;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                line = line.trim(); // 去掉首尾的空格
                // Echoes every line of top output to standard output.
                System.out.println(line);
                String[] cpuInfo;
                cpuInfo = line.split("\\s+"); // 以空白分隔
                boolean isCpuItem = false;

                if (line.contains("%CPU")) {
                    for (int i = 0, n = cpuInfo.length; i < n; i++) {
                        if (cpuInfo[i].contains("%CPU")) {
                            cpuIndex = i + 1;
                            break;
                        }
                    }
                    isCpuItem = true;
                }

                // Skips every line until a header has set cpuIndex, and skips each header line
                // itself.
                if (cpuIndex < 0 || isCpuItem) {
                    continue;
                }

                if (cpuInfo.length > cpuIndex) {
                    String cpuRateInfo = cpuInfo[cpuIndex];
                    float cpuRate = Float.parseFloat(cpuRateInfo);
                    totalCpuRate = totalCpuRate + cpuRate;
                } else {
                    break;
                }
            }
            return Math.round(totalCpuRate);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null)
                process.destroy();
        }
        return 0;
    }


    /**
     * wlan0网卡的MAC地址
     */
    @Nullable
    public static String getWlanMacAddress() {
        // Looks only at the interface named wlan0, ignoring case. Returns "" when it has no
        // hardware address, and null when there is no such interface or enumeration throws. Each
        // byte prints as two upper-case hex digits, with %02X adding 256 to a negative byte so -1
        // prints as FF. The trailing colon is then trimmed, so {0x0A, 0x1B} gives "0A:1B".
        try {
            List<NetworkInterface> interfaces = Collections.list(
                    NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte macByte : mac) {
                    buf.append(String.format("%02X:", macByte));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * withNavigationBar picks getRealSize, the full display, over getSize, the usable area. At or
     * below the HONEYCOMB check it uses getWidth and getHeight instead, and the result is wrapped
     * as ImageSize(width, height).
     */
    public static ImageSize getScreenSize(Context context, boolean withNavigationBar) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (withNavigationBar) {
                windowManager.getDefaultDisplay().getRealSize(point);
            } else {
                windowManager.getDefaultDisplay().getSize(point);
            }
        } else {
            point.x = windowManager.getDefaultDisplay().getWidth();
            point.y = windowManager.getDefaultDisplay().getHeight();
        }
        return new ImageSize(point.x, point.y);
    }

    /**
     * 获取屏幕尺寸，不包含底部导航栏
     */
    public static ImageSize getScreenSizeDefault(@NonNull Context context) {
        return getScreenSize(context, false);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A missing status_bar_height resource yields identifier 0, so getDimensionPixelSize
        // throws and the catch returns 0.
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    /**
     * 有刘海
     */
    @Deprecated
    public static boolean hasNotch(Context context) {

        // Subtracts the resource height of the navigation bar from the y of the measured bar size.
        // Bottom bar: measured 120 minus resource 126 gives −6, so false. Right bar: y is the full
        // usable height, so for example 1080 − 126 > 0 gives true. No bar gives 0 minus the
        // height, so false.
        Point size = getNavigationBarSize(context);

        return size.y - getNavigationBarHeight(context) > 0;
    }


    /**
     * 锁屏或黑屏
     */
    public static boolean isScreenOn(@NonNull Context context) {
        // Uses isInteractive when AppVersionUtils.isLollipopOrLater() holds and the older
        // isScreenOn otherwise; returns false when there is no PowerManager.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return AppVersionUtils.isLollipopOrLater() ?
                    powerManager.isInteractive() : powerManager.isScreenOn();
        }
        return false;
    }

    /**
     * This and the Runtime figures below describe this process's Java heap and processor count,
     * not device RAM. freeMemory is the unused part of the heap allocated so far.
     */
    public static long getFreeMemory() {
        // 虚拟机空闲的字节数
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * @return 获取java虚拟机可用的处理器数
     */
    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * @return 返回java虚拟机中的内存总量
     */
    public static long getJvmTotalMemory() {
        // totalMemory is the heap currently reserved, which can grow up to the limit that
        // getJvmMaxMemory reports.
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * @return Java虚拟机获取最大的内存
     */
    public static long getJvmMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * android唯一标识
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(@NonNull Context context) {
        // Reads ANDROID_ID from the secure settings provider; the result can be null when the
        // setting is absent.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * android唯一标识
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidIdCompat(@NonNull Context context) {
        // Makes the same query as getAndroidId; getDeviceInfoJson uses this one as its last
        // fallback.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Gets the WifiManager from the application context. Returns "" only when the service is
     * missing; otherwise it returns whatever WifiInfo reports, which getDeviceInfoJson compares
     * with the fixed placeholder MAC.
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE})
    public static String getWifiMacAddress(@NonNull Context context) {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            WifiInfo wifi = wifiMgr.getConnectionInfo();
            return wifi.getMacAddress();
        }
        return "";
    }

    /**
     * Returns "" at once when READ_PHONE_STATE is not granted, so no telephony call is made. The
     * telephony lookup itself may return null. Any exception, such as a SecurityException, is
     * printed and "" is returned, since deviceId was never reassigned.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    @RequiresPermission(allOf = {Manifest.permission.READ_PHONE_STATE})
    public static String getDeviceId(@NonNull Context context) {
        String deviceId = "";
        try {
            boolean hasPermission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return deviceId;
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                deviceId = manager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /**
     * 通过反射读取系统属性，失败时返回默认值
     */
    public static String getSystemProperty(String propName, String defVal) {
        // Calls the hidden static SystemProperties.get(String, String) by reflection; invoke
        // ignores its first argument for a static method. Any failure, from class lookup to
        // invocation, returns defVal, so callers such as getRomName cannot tell a missing property
        // from a failed read.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(c, propName, defVal);
        } catch (Exception et) {
            return defVal;
        }
    }

    /**
     * @return 机身内存
     */
    public static long getTotalRam(@NonNull Context context) {
        // Returns MemoryInfo.totalMem in bytes, or 0 without an ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        }
        return 0;
    }

    /**
     * 运行内存总量，格式化后的字符串
     */
    public static String getTotalMemoryText(Context context) {
        // Takes only the first line of /proc/meminfo and reads its second whitespace-separated
        // token as kilobytes. Example: "MemTotal:  3876543 kB" gives 3876543 × 1024 = 3969580032
        // bytes before formatting. On IOException the size stays 0 and a formatted zero is
        // returned.
        long totalMemorySize = 0L;

        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();
            totalMemorySize = Integer.parseInt(memoryLine.split("\\s+")[1]) * 1024L;
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(context, totalMemorySize);
    }

    /**
     * 从/proc/meminfo读取运行内存总量（字节）
     */
    public static long getTotalMemory(@NonNull Context context) {
        // Scans for the MemTotal: line instead of assuming it comes first, then strips every
        // non-digit. Example: "MemTotal:  3876543 kB" gives 3876543, times 1024 bytes. Returns 0
        // when the line is absent or reading fails.
        long totalMemorySize = 0L;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo")));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains("MemTotal:")) {
                    totalMemorySize = Integer.parseInt(line.substring(line.indexOf("MemTotal:")).replaceAll("\\D+", "")) * 1024L;
                    break;
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalMemorySize;
    }

    /**
     * Returns false when there is no AudioManager; otherwise it returns the manager's answer.
     */
    public static boolean isWiredHeadsetOn(@NonNull Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isWiredHeadsetOn();
        }
        return false;
    }

    /**
     * 常见目录下存在su文件则认为已root
     */
    public static boolean isRooted() {
        // Checks for a file named su in five fixed directories. Existence alone counts, and the
        // first hit returns true.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (int i = 0; i < 5; i++) {
            String path = paths[i];
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

}
