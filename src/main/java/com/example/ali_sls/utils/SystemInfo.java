package com.example.ali_sls.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.example.ali_sls.logcat.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Static helpers for device, ROM and screen queries. There is no state apart from the logger.
 */
public class SystemInfo {
    private SystemInfo() {
    }

    private static final String VALUE_MIUI = "miui";
    private static final String VALUE_FLYME = "flyme";

    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String VALUE_EMUI = "emui";

    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    private static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";

    private static final Logger LOG = Logger.forClass(SystemInfo.class);
    
    /**
     * 获取Android ID
     *
     * @param context 上下文
     * @return ANDROID ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    /**
     * 获取手机的ROM类型
     * <p>
     * 不保证所有的结果都准确
     *
     * @return rom类型
     */
    private static String getRomType() {

        // An empty result means no known ROM was found or build.prop could not be read. The is*Rom
        // checks then all return false.
        String result = "";
        InputStream inputStream = null;
        try {
            Properties properties = new Properties();
            // Reads /system/build.prop directly. Each call re-reads and re-parses the file, so
            // callers of isMiuiRom, isEmuiRom and isFlymeRom each pay for a file read.
            File file = new File(Environment.getRootDirectory(), "build.prop");
            inputStream = new FileInputStream(file);
            properties.load(inputStream);
            // The order decides the result. Any one of the MIUI keys wins before the EMUI keys are
            // looked at, so a build carrying both sets reports miui.
            if (properties.getProperty(PROP_MIUI_VERSION_CODE, null) != null ||
                    properties.getProperty(PROP_MIUI_VERSION_NAME, null) != null ||
                    properties.getProperty(PROP_MIUI_INTERNAL_STORAGE, null) != null) {
                result = VALUE_MIUI;
            } else if (properties.getProperty(PROP_EMUI_API_LEVEL, null) != null ||
                    properties.getProperty(PROP_EMUI_VERSION, null) != null ||
                    properties.getProperty(PROP_HW_SYSTEM_VERSION, null) != null) {
                result = VALUE_EMUI;
            } else {
                //"ro.build.display.id=Flyme 6.3.0.0Z"
                String flymeVersion = getSystemProperty("ro.build.display.id", "");
                String flyme = flymeVersion.toLowerCase();
                if (flyme.contains(VALUE_FLYME)) {
                    result = VALUE_FLYME;
                }
            }
        } catch (IOException e) {
            result = "";
        }
        return result;
    }


    /**
     * 查询屏幕尺寸（这有可能小于实际屏幕的大小）
     * <p>
     *
     * @param context 上下文
     * @return Point(x,y)
     */
    private static Point getScreenSize(Context context) {
        // getSize reports the area available to the app, which can exclude system decorations such
        // as the navigation bar. Compare it with getRealScreenSize to measure the difference.
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize;
    }

    /**
     * 获取设备信息
     *
     * @return {"mac":"","device_id":""}
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE})
    public static String getDeviceInfoJson(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            //IMEI
            String imei = getImei(context);
            //mac地址
            String mac = getMacAddress2(context);
            jsonObject.put("mac", mac);
            // When IMEI is empty, device_id falls back to the MAC address unless it is the
            // platform placeholder, then to ANDROID_ID. The "mac" field itself is written as read,
            // possibly null or empty.
            if (TextUtils.isEmpty(imei) && !"02:00:00:00:00:00".equals(mac)) {
                imei = mac;
            }
            //device_id依次取IMEI、mac地址、android_id
            jsonObject.put("device_id", TextUtils.isEmpty(imei) ? readAndroidId(context) : imei);
            // Any failure, including a missing permission or a JSON error, yields an empty string
            // instead of a partial JSON object.
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取底部导航栏的高度（有些机器没有实体按键或者导航栏，获得的高度将会是0）
     *
     * @param context 上下文
     * @return 导航栏高度
     */
    public static int getNavigationBarHeight(@NonNull Context context) {
        int height = 0;
        try {
            // The height is looked up only when the framework declares config_showNavigationBar.
            // The lookup checks that the resource exists, not its true/false value.
            int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (id != 0) {
                id = context.getResources()
                        .getIdentifier("navigation_bar_height", "dimen", "android");
                height = context.getResources().getDimensionPixelSize(id);
            }
        } catch (Exception e) {
            LOG.errorThrowable(e);
        }
        return height;
    }


    /**
     * 查询屏幕实际尺寸，无论是否存在导航栏都将查询到物理尺寸
     *
     * @param context 上下文
     * @return Point(x,y)
     */
    private static Point getRealScreenSize(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = new Point();
        // API 17+ has a public getRealSize. API 14–16 fall back to the hidden getRawWidth and
        // getRawHeight through reflection. Below 14, or when reflection fails, the point stays
        // (0,0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(outSize);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                /*
                 * 这里只单独处理了下普通状态下的 可以用手动向 point中填充数据
                 */
            try {
                outSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                outSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        }
        return outSize;
    }

    /**
     * 查询导航栏尺寸
     *
     * @param context 上下文
     * @return (x=width,y=height)或者其中的x，y两个数值都是0
     */
    private static Point getNavigationBarDiff(Context context) {
        Point normal = getScreenSize(context);
        Point real = getRealScreenSize(context);
        // A wider real screen means the bar sits at the side, and x carries the bar width.
        // Otherwise a taller real screen means the bar is at the bottom, and y carries the bar
        // height. Example: normal 1080x2160 and real 1080x2280 give (1080,120).
        if (normal.x < real.x) {
            return new Point(real.x - normal.x, normal.y);
        } else if (normal.y < real.y) {
            return new Point(normal.x, real.y - normal.y);
        }
        return new Point();
    }


    /**
     * This method is used to get status bar's height on all platform(Android, since all the
     * UI(s) are drawn by Android, there is always status bar)
     *
     * @param context
     * @return status bar's height
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            int id = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            // When the identifier is not found, id is 0 and getDimensionPixelSize throws. The
            // exception is logged and 0 is returned.
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            LOG.errorThrowable(e);
        }
        return statusBarHeight;
    }

    /**
     * 读取ANDROID_ID
     *
     * @param context 上下文
     * @return ANDROID_ID
     */
    public static String readAndroidId(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 读取IMEI
     *
     * @param context 上下文
     * @return IMEI
     */
    @RequiresPermission(allOf = Manifest.permission.READ_PHONE_STATE)
    public static String getImei(@NonNull Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.
                    getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getDeviceId can return null on devices without telephony. Only exceptions map to
                // "".
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取mac地址
     *
     * @param context 上下文
     * @return mac地址
     */
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE})
    public static String getMacAddress2(@NonNull Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            // Uses the application context to obtain WifiManager, which avoids tying the service
            // to a short-lived context.
            return info.getMacAddress();
        }
        return "";
    }


    /**
     * 获取系统属性值
     *
     * @param propName     系统属性名称
     * @param defaultValue 默认值
     * @return 系统属性值
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection. Any
            // reflective failure returns defaultValue unchanged.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, propName, defaultValue));
        } catch (Exception e) {
            //ignore
        }
        return value;
    }

    /**
     * 是否有虚拟导航栏
     *
     * @param context ApplicationContext
     * @return true是有
     */
    public static boolean hasSoftNavigationBar(Context context) {
        // True when there is a bottom gap between the real and usable screen and it is at least the
        // framework navigation bar height. Example: a gap of 120 px with a bar height of 120 px gives
        // true. A side bar puts the usable height in y, so the result depends on those values.
        int gap = getNavigationBarDiff(context).y;
        return gap > 0 && gap >= getNavigationBarHeight(context);
    }


    /**
     * 是否插上耳机
     * @param context 上下文
     * @return true插上
     */
    public static boolean isWiredHeadsetOn(@NonNull Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            return manager.isWiredHeadsetOn();
        }
        return false;
    }

    /**
     * 是Oppo或Vivo手机
     * @return true是
     */
    public static boolean isOppoOrVivo() {
        return isOppo() || isVivo();
    }

    /**
     * 是否是Flyme系统
     * @return true是
     */
    public static boolean isFlymeRom() {
        return "flyme".equals(getRomType());
    }

    /**
     * 是否是EMUI系统
     * @return true是
     */
    public static boolean isEmuiRom() {
        return "emui".equals(getRomType());
    }

    /**
     * 是否是MIUI系统
     * @return true是
     */
    public static boolean isMiuiRom() {
        return "miui".equals(getRomType());
    }

    /**
     * 是Oppo手机
     * @return true是
     */
    public static boolean isOppo() {
        return android.os.Build.BRAND.equalsIgnoreCase("oppo");
    }

    /**
     * 是Vivo手机
     * @return true是
     */
    public static boolean isVivo() {
        return android.os.Build.BRAND.equalsIgnoreCase("vivo");
    }



    /**
     * 是否是Smartisan手机
     * @return true是
     */
    public static boolean isSmartisan() {
        // The constant is the receiver of the comparison, so a null BRAND cannot throw here.
        // isOppo and isVivo call equalsIgnoreCase on BRAND itself.
        return "smartisan".equalsIgnoreCase(android.os.Build.BRAND);
    }

    /**
     * 是否是Redmi手机
     * @return true是
     */
    public static boolean isRedmiModelHm() {
        // A prefix match, so any model name starting with "HM" counts. It is case sensitive.
        return android.os.Build.MODEL.startsWith("HM");
    }

    /**
     * 是否是MI 5C手机
     * @return true是
     */
    public static boolean isMi5C() {
        return "MI 5C".equalsIgnoreCase(android.os.Build.MODEL);
    }

    /**
     * 是否是MI 4C手机
     * @return true是
     */
    public static boolean isMi4C() {
        return "MI 4C".equalsIgnoreCase(android.os.Build.MODEL);
    }

    /**
     * 是否是vivo X5L手机
     * @return true是
     */
    public static boolean isVivoX5L() {
        return "vivo X5L".equalsIgnoreCase(android.os.Build.MODEL);
    }

    /**
     * 是否是ALE-TL00
     * @return true是
     */
    public static boolean isModelAleTl00() {
        return "ALE-TL00".equalsIgnoreCase(android.os.Build.MODEL);
    }

    /**
     * 是否是HM 2A手机
     * @return true是
     */
    public static boolean isHm2A() {
        return "HM 2A".equalsIgnoreCase(android.os.Build.MODEL);
    }

    /**
     * 屏幕是否点亮的
     * @param context ApplicationContext
     * @return true是
     */
    public static boolean isScreenOn(@NonNull Context context) {
        PowerManager pm =
                (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // isInteractive replaces isScreenOn from Lollipop onward. The version gate is decided
            // by AppInfoUtils.
            if (AppInfoUtils.isSdkAtLeastL()) {
                return pm.isInteractive();
            } else {
                return pm.isScreenOn();
            }
        }
        return false;
    }

    /**
     * 是否被ROOT了
     * @return true是
     */
    public static boolean isRooted() {
        String[] rootDirs = {"/system/bin/", "/system/xbin/", "/system/sbin/",
                "/sbin/", "/vendor/bin/"};
        // Only checks whether a file named su exists in these fixed directories. It returns true
        // on the first hit.
        for (String rootDir : rootDirs) {
            final File su = new File(rootDir + "su");
            if (su.exists()) {
                return true;
            }
        }
        return false;
    }
}
