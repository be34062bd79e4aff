/*
 * Stateless static helpers, apart from one shared Random, for storing text under the app's files
 * directory, unpacking and parsing server text, and launching apps or links. The launch helpers
 * chain: openAppOrLink and startTargetActivity try a package's launch intent first and fall back
 * to openUrl, which reports failure as false instead of throwing. readFile and writeFile must be
 * called with the same encoded flag for a file to round-trip.
 */
package util_aiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import app.system.SystemInfo;
import com.example.ali_sls.utils.FileUtils;

/**
 * File, launch and device helpers of the SDK layer. Its preference helpers are
 * app.prefs.SharedPrefsHelper.
 */
public class DeviceUtils {
    /**
     * Created once and reused by every rollChance call.
     */
    private static final Random random = new Random();

    /**
     * The text of a file under the app's files dir, or "" when it is missing or unreadable. A
     * file written encoded (encoded true) is read back from Base64.
     */
    public static String readFile(Context context, String name, boolean encoded) {
        File file = new File(context.getFilesDir(), name);
        // isFile also rejects a directory of that name.
        if (!file.isFile()) {
            return "";
        }
        try {
            // readStreamToBytes closes the stream; it gives null when the read fails
            byte[] bytes = FileUtils.readStreamToBytes(new FileInputStream(file));
            // A null from readStreamToBytes or bad Base64 makes Base64.decode or new String throw,
            // and the catch turns that into "".
            return new String(encoded ? Base64.decode(bytes, Base64.NO_WRAP) : bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeFile(Context context, String name, String content, boolean encoded) {
        File file = new File(context.getFilesDir(), name);
        // A directory of that name is left untouched; otherwise FileOutputStream creates a missing
        // file or truncates an existing one.
        if (file.isDirectory()) {
            return;
        }
        // content must not be null: a null throws here, outside the try.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = new FileOutputStream(file)) {
            // With encoded true the file holds NO_WRAP Base64 text, which readFile decodes when
            // given true.
            out.write(encoded ? Base64.encode(bytes, Base64.NO_WRAP) : bytes);
        } catch (Exception e) {
            // Write failures are only printed, so the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Base64 text of gzip data, unpacked to text; "" when it is not.
     */
    public static String decompressBase64(String data) {
        try {
            // DEFAULT accepts line breaks in the input; malformed Base64, data that is not gzip,
            // or a null read all end in the catch and give "".
            byte[] bytes = FileUtils.readStreamToBytes(
                    new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT))));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A JSON object's members as text; null when the text is no JSON object.
     */
    public static Map<String, String> parseJsonToMap(String json) {
        // Null or empty text returns null before parsing, the same as invalid JSON.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString gives every member as text, so {"a":1,"b":[2]} yields a="1" and
                // b="[2]".
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True with the given chance (0 never, 1 always).
     */
    public static boolean rollChance(float chance) {
        // nextFloat lies in [0, 1), so 0 or less is always false and 1 or more always true; 0.25
        // holds for about a quarter of calls.
        return random.nextFloat() < chance;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for basic info only; whether the lookup succeeds alone decides the
            // result.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the link in a browser; false when nothing can open it.
     */
    public static boolean openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK opens the handler in its own task; an ActivityNotFoundException, when
            // nothing handles the link, lands in the catch and gives false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the installed app, else the link.
     */
    public static boolean openAppOrLink(Activity activity, String packageName, String url) {
        // A null activity skips straight to openUrl, which then returns false.
        if (activity != null && isPackageInstalled(activity, packageName)) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // An installed package with no launcher entry gives a null intent and falls back to
            // the link.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }
        }
        return openUrl(activity, url);
    }

    /**
     * Starts the target app with the device id as its referrer, else its store page.
     */
    public static void startTargetActivity(Activity activity, String target, String deviceId) {
        if (activity == null || TextUtils.isEmpty(target)) {
            return;
        }
        // Same order as openAppOrLink: launch the installed package first, else fall through to
        // the store link below.
        if (isPackageInstalled(activity, target)) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(target);
            if (intent != null) {
                // The device id travels in EXTRA_REFERRER_NAME for the launched app to read.
                intent.putExtra(Intent.EXTRA_REFERRER_NAME, deviceId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
        }
        openUrl(activity, target.contains("://") ? target : "market://details?id=" + target + "&referrer=" + Uri.encode(deviceId == null ? "" : deviceId));
    }

    /**
     * The device fields the SDK reports.
     */
    public static Map<String, Object> buildDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os", Build.VERSION.RELEASE);
        // SDK_INT is stored as an Integer, the other Build fields as text.
        info.put("sdk", Build.VERSION.SDK_INT);
        // Package and version need a context; with null only the Build fields are reported.
        if (context != null) {
            info.put("package", context.getPackageName());
            info.put("version", SystemInfo.getVersionName(context));
        }
        return info;
    }
}
