/*
 * Detects screen notches and ROM families and builds the insets a layout should keep clear.
 * hasNotch tries vendor checks, a framework cutout resource and the API 28 DisplayCutout in turn,
 * and stops at the first positive one. getNotchRect instead returns a Rect whose four fields are
 * inset sizes in pixels, and it never returns null. Brand tests in the notch code come from
 * app.bridge.DeviceUtils, a different class from this one, and not from the same-named methods
 * below. No ROM result is cached, so each ROM helper call repeats its lookups.
 */
package com.example.platform_profile.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

public class DeviceUtils {

    private static final String MIUI = "miui";
    private static final String EMUI = "emui";
    private static final String FLYME = "flyme";

    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    private static final String TAG = "com.example.platform_profile.util.OooO0O0";

    /**
     * Reflectively calls the static FtFeature.isFeatureSupport with the flag 0x00000020. The class
     * is passed as the invoke target, which a static call ignores. If the class or method is
     * absent, the exception is logged and the result stays false.
     */
    private static boolean hasVivoNotch(Context context){
        if(!app.bridge.DeviceUtils.isVivo()){
            return false;
        }

        boolean isFullScreen = false;
        try {
            Class annotation = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = annotation.getMethod("isFeatureSupport", int.class);
            isFullScreen = (boolean) get.invoke(annotation, 0x00000020);
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtVivo Exception");
        }
        return isFullScreen;
    }

    private static boolean hasOppoNotch(Context context){
        if(!app.bridge.DeviceUtils.isOppo()){
            return false;
        }

        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Reads ro.miui.notch through SystemPropertyReader and reports a notch only when the value is
     * exactly "1".
     */
    private static boolean hasXiaomiNotch(Activity activity){
        if(!app.bridge.DeviceUtils.isMiui()){
            return false;
        }

        String result = SystemPropertyReader.getInstance().getProperty("ro.miui.notch");
        return result.equals("1");
    }

    /**
     * Calls the static HwNotchSizeUtil.hasNotchInScreen by reflection; a class missing on other
     * builds is caught and gives false.
     */
    private static boolean hasHuaweiNotch(Context context){
        if(!app.bridge.DeviceUtils.isEmui()){
            return false;
        }

        boolean isFullScreen = false;
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            isFullScreen =(boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        }
        return isFullScreen;
    }

    /**
     * Root window insets are null until the decor view is attached, so a call before the window is
     * shown returns false. Otherwise a notch is reported when the cutout lists at least one
     * bounding rect.
     */
    private static boolean hasPCutout(Activity activity){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            return false;
        }
        boolean isFullScreen = false;
        try {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets == null) {
                return false;
            }
            DisplayCutout displayInfo = windowInsets.getDisplayCutout();
            if (displayInfo != null) {
                List<Rect> rects = displayInfo.getBoundingRects();
                if (rects != null && !rects.isEmpty()) {
                    isFullScreen = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "hasNotchP Exception");
        }
        return isFullScreen;
    }

    /**
     * getIdentifier returns 0 when the framework resource does not exist, which leaves spec null.
     * Any non-empty spec counts as a notch.
     */
    @TargetApi(26)
    private static boolean hasCutoutConfig(Context context){
        if(!app.bridge.DeviceUtils.isSamsung()){
            return false;
        }

        boolean hasNotch = false;
        try {
            Resources resources = context.getResources();
            int resId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (resId > 0) {
                spec = resources.getString(resId);
            }

            hasNotch = spec != null && !TextUtils.isEmpty(spec);
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtVivo Exception");
        }
        return hasNotch;
    }

    /**
     * The || chain short-circuits, so the order sets precedence and cost: once a check returns
     * true, the later ones, including the reflective ones, are not run. False means all six checks
     * said no.
     */
    public static boolean hasNotch(Activity activity){

        boolean hasNotch = false;

        hasNotch = hasHuaweiNotch(activity) || hasXiaomiNotch(activity) || hasOppoNotch(activity)
                || hasVivoNotch(activity) || hasCutoutConfig(activity) || hasPCutout(activity);

        return hasNotch;
    }


    /**
     * With resetDisplaySafeAreaInsets true on API 28+, the insets come from the DisplayCutout safe
     * insets. Otherwise, on API 24+, a vendor notch check sets only the top, to the status bar
     * height. In both cases the navigation bar height, when a bar is present, is added to the
     * bottom. Example: a safe top of 80 and a 126 pixel bar give Rect(0, 80, 0, 206).
     */
    public static Rect getNotchRect(Activity activity, boolean resetDisplaySafeAreaInsets){

        Rect result = null;

        Context context = activity.getApplicationContext();
        if(resetDisplaySafeAreaInsets && app.bridge.DeviceUtils.isPieOrLater()){
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayInfo = windowInsets.getDisplayCutout();
                if (displayInfo != null) {
                    int left = displayInfo.getSafeInsetLeft();
                    int top = displayInfo.getSafeInsetTop();
                    int right = displayInfo.getSafeInsetRight();
                    int bottom = displayInfo.getSafeInsetBottom();

                    if(app.bridge.DeviceUtils.hasNavigationBar(context)){
                        int navBarHeight = app.bridge.DeviceUtils.getNavigationBarHeight(context);
                        bottom += navBarHeight;
                    }

                    result = new Rect(left, top ,right, bottom);
                }
            }
        } else if(app.bridge.DeviceUtils.isNougatOrLater()){
            boolean hasNotch = false;
            try {
                if (app.bridge.DeviceUtils.isVivo()) {
                    // This branch reports no notch for this brand, unlike hasVivoNotch.
                    hasNotch = false;
                } else if (app.bridge.DeviceUtils.isOppo()) {
                    hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } else if (app.bridge.DeviceUtils.isMiui()) {
                    // SystemProperties.getInt is called with a default of 0, so an unset property
                    // counts as no notch; only a value of 1 sets it.
                    int notchHeight = (int) new ReflectHelper("android.os.SystemProperties").callMethodUnchecked("getInt", "ro.miui.notch", 0);
                    if (notchHeight == 1) {
                        hasNotch = true;
                    } else {
                        hasNotch = false;
                    }
                } else if (app.bridge.DeviceUtils.isEmui()) {
                    hasNotch = (boolean) new ReflectHelper("com.huawei.android.util.HwNotchSizeUtil").callStaticWithParams("hasNotchInScreen");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(hasNotch){
                int left = 0;
                int top = app.bridge.DeviceUtils.getStatusBarHeight(context);
                int right = 0;
                int bottom = 0;
                if(app.bridge.DeviceUtils.hasNavigationBar(context)){
                    int navBarHeight = app.bridge.DeviceUtils.getNavigationBarHeight(context);
                    bottom += navBarHeight;
                }
                result = new Rect(left, top, right, bottom);
            }
        }

        // no notch found: only the navigation bar is reserved at the bottom
        if(result == null){
            int bottom = 0;
            if(app.bridge.DeviceUtils.hasNavigationBar(context)){
                int navBarHeight = app.bridge.DeviceUtils.getNavigationBarHeight(context);
                bottom += navBarHeight;
            }
            result = new Rect(0, 0, 0, bottom);
        }
        return result;
    }

    /**
     * Reads a hidden system property through reflection on android.os.SystemProperties.get(String,
     * String). If the class or method cannot be reached, the given default is returned unchanged.
     */
    public static String getSystemProperty(String propName,String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, propName, defaultValue));
        } catch (Exception e) {

        }
        return value;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getUserAgent(Context context){
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else{
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if(c<=0x1f || c >= 0x7f){
                sb.append(String.format("\\u%04x", (int) c));
            } else{
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Returns "miui", "emui", "flyme" or the empty string, and every branch overwrites the initial
     * value. The checks run in that order, so a build carrying both property sets counts as miui.
     */
    private static String getRomType(){
        String romType = FLYME;

        // From API 26 up, the properties are read through getSystemProperty; older releases parse
        // build.prop under the system root directory instead. The flyme test reads the display id
        // on both paths, and it matches the lowercase word only.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            if(!TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_CODE_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_NAME_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(MIUI_STORAGE_PROP, ""))){
                romType = MIUI;

            } else if(!TextUtils.isEmpty(getSystemProperty(EMUI_API_LEVEL_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(EMUI_VERSION_PROP, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(HW_SYSTEM_VERSION_PROP, ""))){
                romType = EMUI;
            } else{
                if(getSystemProperty("ro.build.display.id", "").contains(FLYME)){
                    romType = FLYME;
                } else{
                    romType = "";
                }
            }
        } else{
            try{
                Properties prop = new Properties();
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                if(prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                        || prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                        || prop.getProperty(MIUI_STORAGE_PROP, null) != null) {

                    romType = MIUI;
                } else if(prop.getProperty(EMUI_API_LEVEL_PROP, null) != null
                        || prop.getProperty(EMUI_VERSION_PROP, null) != null
                        || prop.getProperty(HW_SYSTEM_VERSION_PROP, null) != null){

                    romType = EMUI;
                } else{
                    if(getSystemProperty("ro.build.display.id", "").contains(FLYME)){
                        romType = FLYME;
                    } else{
                        romType = "";
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                romType = "";
            }
        }
        return romType;
    }


    /**
     * Each call reruns getRomType, repeating the property lookups or the file read.
     */
    public static boolean isEmui(){
        return EMUI.equals(getRomType());
    }

    public static boolean isMiui(){
        return MIUI.equals(getRomType());
    }

    public static boolean isFlyme(){
        return FLYME.equals(getRomType());
    }

    public static boolean isOppo() {

        return Build.BRAND.equalsIgnoreCase("oppo");
    }

    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVivo(){
        return Build.BRAND.equalsIgnoreCase("vivo");
    }



}
