/*
 * Answers static questions about the device and the app: brand, model and manufacturer checks read
 * from Build, SDK checks against either the running platform or the app's declared
 * targetSdkVersion, a coarse network type label, and screen, navigation bar and status bar sizes.
 * The ROM checks isMiui, isEmui and isFlyme read the shared static romType, which only
 * detectRomType assigns, so they return false until detectRomType has run and matched. Navigation
 * bar detection compares the usable display size with the real display size, then checks the gap
 * against the height the system resources report.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 *  手机信息工具类
 */

public class DeviceUtils {
    private static final String HUAWEI_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
    /**
     * Marker values stored in romType and compared by isEmui, isMiui and isFlyme; they are not
     * property names.
     */
    private static final String ROM_EMUI = "sys_emui";
    private static final String ROM_MIUI = "sys_miui";
    private static final String ROM_FLYME = "sys_flyme";
    /**
     * build.prop keys whose presence alone, whatever their value, makes detectRomType choose MIUI;
     * the two EMUI keys and the Huawei key play the same role for EMUI.
     */
    private static final String MIUI_UI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_INTERNAL_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String MIUI_UI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    /**
     * Null until detectRomType finds a match; it stays null if no marker is present or build.prop
     * cannot be read, and later calls only ever overwrite it.
     */
    private static String romType;

    public static boolean isHuaweiAleTl00() {
        // 获取设备型号
        String model = Build.MODEL;
        // 判断是否是华为ALE-TL00
        return "ALE-TL00".equalsIgnoreCase(model);
    }


    /**
     * 判断是否为小米设备
     *
     * @return
     */
    public static boolean isMiui() {
        // The constant is the receiver, so a null romType gives false instead of throwing.
        return ROM_MIUI.equals(romType);
    }


    /**
     * 判断是否是 Smartisan (锤子) 设备
     *
     * @return
     */
    public static boolean isSmartisan() {
        // The literal is the receiver, so a null brand yields false.
        return "smartisan".equalsIgnoreCase(Build.BRAND);
    }


    /**
     * 判断是否是魅族 Flyme 设备
     *
     * @return
     */
    public static boolean isFlyme() {
        return ROM_FLYME.equals(romType);
    }


    /**
     * 判断是否是 OPPO 品牌
     *
     * @return
     */
    public static boolean isOppo() {
        return Build.BRAND.equalsIgnoreCase("oppo");
    }


    /**
     * 判断是否是红米设备
     *
     * @return
     */
    public static boolean isRedmiDevice() {
        // Case-sensitive prefix match, so both "HM 2A" and "HM NOTE" pass but "hm 2a" does not.
        return Build.MODEL.startsWith("HM");
    }


    /**
     * 判断是否是华为 EMUI 设备
     *
     * @return
     */
    public static boolean isEmui() {
        return ROM_EMUI.equals(romType);
    }


    /**
     * 判断是否是 Android 8.0 (Oreo) 或更高版本
     *
     * @return
     */
    public static boolean isOreoOrLater() {
        // Checks the platform the app is running on, not the app's targetSdkVersion.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    /**
     * 判断是否是 Android 5.0 (Lollipop) 或更高版本
     *
     * @return
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    /**
     * 判断 目标执行 版本 是否不低于 5.0 (Lollipop)
     *
     * @param context
     * @return
     */
    public static boolean isTargetAtLeastLollipop(Context context) {
        // Compares the app's declared target level, not the device level: an app targeting 19 gets
        // false even on an API 30 device.
        return DeviceUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.LOLLIPOP;
    }


    /**
     * 获取 目标执行 版本
     * @param context
     * @return
     */
    public static int getTargetSdkVersion(Context context) {
        // Reads the target level recorded in the app's manifest through its ApplicationInfo.
        return context.getApplicationInfo().targetSdkVersion;
    }


    /**
     * 判断是否是 Android 6.0 (Marshmallow) 或更高版本
     *
     * @return
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Same test as isTargetAtLeastLollipop, with API 23 as the threshold.
     */
    public static boolean isTargetAtLeastMarshmallow(Context context) {
        return DeviceUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
    }


    /**
     * 判断是否是 Android 7.0 (Nougat) 或更高版本
     *
     * @return
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Whether targeting Nougat+ */
    public static boolean isTargetAtLeastNougat(Context context) {
        return DeviceUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.N;
    }

    /**
     * 判断是否是 Android 9.0 (Pie) 或更高版本
     *
     * @return
     */
    public static boolean isPieOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }


    /**
     * 判断是否是红米 HM 2A 设备
     *
     * @return
     */
    public static boolean isHm2A() {
        return "HM 2A".equalsIgnoreCase(Build.MODEL);
    }


    /**
     * 判断是否是小米 MI 4C 设备
     *
     * @return
     */
    public static boolean isMi4C() {
        return "MI 4C".equalsIgnoreCase(Build.MODEL);
    }


    /**
     * 判断是否是 OPPO 或 vivo 品牌
     *
     * @return
     */
    public static boolean isOppoOrVivo() {
        // Short-circuits, so the vivo brand is only checked when the brand is not oppo.
        return isOppo() || isVivo();
    }


    /**
     * 判断是否是 vivo 品牌（特定型号）
     *
     * @return
     */
    public static boolean isVivoX5L() {
        return "vivo X5L".equalsIgnoreCase(Build.MODEL);
    }


    /**
     * 判断是否是 vivo 品牌
     *
     * @return
     */
    public static boolean isVivo() {
        return Build.BRAND.equalsIgnoreCase("vivo");
    }


    /**
     * 判断是否是 HTC 品牌
     *
     * @return
     */
    public static boolean isHtc() {
        // Substring match on the lowercased manufacturer; getManufacturer turns null into "", so a
        // missing value gives false.
        return getManufacturer().toLowerCase().contains("htc");
    }


    /**
     * 判断是否是小米 MI 5C 设备
     *
     * @return
     */
    public static boolean isMi5C() {
        return "MI 5C".equalsIgnoreCase(Build.MODEL);
    }


    /**
     * 判断是否是三星品牌
     *
     * @return
     */
    public static boolean isSamsung() {
        return getManufacturer().toLowerCase().contains("samsung");
    }


    /**
     * 判断是否是中兴品牌
     *
     * @return
     */
    public static boolean isZte() {
        // Tests the model, not the manufacturer: "ZTE BLADE" matches anywhere in the string.
        return getDeviceModel().toLowerCase().contains("zte");
    }


    /**
     * 获取屏幕尺寸
     *
     * @param context
     * @return
     */
    private static Point getScreenSize(Context context) {
        // Display.getSize reports the area available to the app, without system decoration such as
        // a navigation bar, which is what getNavigationBarSize compares with the real size.
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }


    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            model.trim();
        }
        // Returns "" rather than null so callers such as isZte can call toLowerCase directly.
        return model == null ? "" : model.trim();
    }


    /**
     * 获取设备显示ID
     *
     * @return
     */
    private static String getDisplayId() {
        // Only feeds the Flyme check in detectRomType; "" when the property cannot be read.
        return getSystemProperty("ro.build.display.id", "");
    }


    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        // The result is one of "null", "wifi", "2g", "3g", "4g" or "", and the string "null" is
        // distinct from "".
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                // The four-letter string "null", not a null reference, meaning there is no active
                // network.
                return "null";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is a TelephonyManager NETWORK_TYPE_ value, for example HSDPA, which
                // gives "3g".
                int networkType = networkInfo.getSubtype();
                // Any subtype not listed falls through to "".
                if (networkType == TelephonyManager.NETWORK_TYPE_CDMA || networkType == TelephonyManager.NETWORK_TYPE_GPRS || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    return "2g";
                }
                if (networkType == TelephonyManager.NETWORK_TYPE_UMTS || networkType == TelephonyManager.NETWORK_TYPE_HSDPA || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    return "3g";
                }
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                    return "4g";
                }
            }
        }
        // Also reached for a missing ConnectivityManager and for transports other than Wi-Fi and
        // mobile, such as Ethernet.
        return "";
    }

    /**
     * 判断是否是 Android 3.0 (Honeycomb) 或更高版本
     *
     * @return
     */
    public static boolean isHoneycombOrNewer() {
        // Gives the same result as isAtLeastHoneycomb, which it delegates to.
        if (isAtLeastHoneycomb()) {
            return true;
        }
        return false;
    }


    /**
     * 返回手机制造商
     *
     * @return 制造商名称
     */
    private static String getManufacturer() {
        // Trimmed and never null, so the brand checks can lowercase it safely.
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim();
    }


    /**
     * 获取导航栏尺寸
     *
     * @param context
     * @return
     */
    private static Point getNavigationBarSize(Context context) {
        // The width gap is tested first, so a side bar in landscape wins. For example, a usable
        // size of 1920x1080 and a real size of 2040x1080 give (120, 1080); a usable size of
        // 1080x1920 and a real size of 1080x2040 give (1080, 120); equal sizes give (0, 0).
        Point screenSize = getScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);
        if (screenSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - screenSize.x, screenSize.y);
        }
        if (screenSize.y < realScreenSize.y) {
            return new Point(screenSize.x, realScreenSize.y - screenSize.y);
        }
        return new Point();
    }


    /**
     * 获取真实屏幕尺寸
     *
     * @param context
     * @return
     */
    private static Point getRealScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // From API 17 the public getRealSize is used; on API 14 to 16 the hidden raw-size methods
        // are called through reflection; below 14 the point stays (0, 0), so no navigation bar gap
        // is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // If reflection throws, the remaining fields keep 0, for example a width with a
                // zero height, and any exception is swallowed.
                point.x = ((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
                point.y = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
            } catch (Exception e) {
            }
        }
        return point;
    }


    /**
     * 检测 ROM 类型（EMUI, MIUI 或 Flyme）
     */
    public static void detectRomType() {
        // Loads build.prop from the system root into Properties and checks MIUI before EMUI, so a
        // file with both sets of keys is classed as MIUI. Flyme is checked last, through a system
        // property. An IOException, including a missing file, leaves romType unchanged.
        try {
            Properties props = new Properties();
            props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            if (props.getProperty(MIUI_UI_VERSION_CODE_PROP, null) != null || props.getProperty(MIUI_UI_VERSION_NAME_PROP, null) != null || props.getProperty(MIUI_INTERNAL_STORAGE_PROP, null) != null) {
                romType = ROM_MIUI;
            } else if (props.getProperty(EMUI_API_LEVEL_PROP, null) != null || props.getProperty(EMUI_VERSION_PROP, null) != null || props.getProperty(HUAWEI_SYSTEM_VERSION_PROP, null) != null) {
                romType = ROM_EMUI;
            } else if (getDisplayId().toLowerCase().contains("flyme")) {
                romType = ROM_FLYME;
            }
        } catch (IOException e) {
        }
    }


    /**
     * 获取系统属性
     *
     * @param propertyKey
     * @param defaultValue
     * @return
     */
    private static String getSystemProperty(String propertyKey, String defaultValue) {

        // Calls the static SystemProperties.get(String, String) through reflection; any failure,
        // such as the class or method being missing, leaves defaultValue.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, propertyKey, defaultValue));
        } catch (Exception e) {
        }

        return value;
    }


    /**
     *  检查设备是否有导航栏
     *
     * @param context
     * @return
     */
    public static boolean hasNavigationBar(Context context) {
        // True only if a screen gap was measured and it is at least the bar height that the
        // resources report.
        Point navigationBarSize = getNavigationBarSize(context);
        // In landscape with a side bar the gap is (120, 1080), so y is the full height and exceeds
        // the bar height. If the resource height is 0, any positive y is enough.
        return navigationBarSize.y > 0 && navigationBarSize.y >= getNavigationBarHeight(context);
    }


    /**
     * 获取导航栏的高度.
     *
     * @param context
     * @return 导航栏高度，若导航栏不存在，则为0。
     */
    public static int getNavigationBarHeight(Context context) {
        // The presence of the config_showNavigationBar resource, not its boolean value, decides
        // whether the height is read; otherwise 0 is returned.
        int height = 0;
        try {
            int resourceId = context.getResources()
                    .getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId != 0) {
                resourceId = context.getResources()
                        .getIdentifier("navigation_bar_height", "dimen", "android");
                // Converts the dimension to whole pixels for the current density; a missing
                // resource throws, and the catch turns that into 0.
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }

        return height;
    }


    /**
     * 获取手机状态栏高度.
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            // If the identifier is 0, getDimensionPixelSize throws, and the result stays 0.
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * True on API 12 and above.
     */
    public static boolean isHoneycombMr1OrLater() {
        return Build.VERSION_CODES.HONEYCOMB_MR1 <= Build.VERSION.SDK_INT;
    }

    /**
     * True on API 19 and above.
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT;
    }

    /**
     * True on API 11 and above.
     */
    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT;
    }

    
}
