/*
 * Sends messages and exceptions to Firebase Crashlytics as non-fatal reports or breadcrumb logs,
 * and sets up shared preferences, the app context holder and analytics at startup. initialize
 * stores the application in AppContextHolder, which reportOnce later reads to get the version code
 * and to keep the hash of the last reported pair in SharedPrefsHelper. Every Crashlytics call sits
 * in a try/catch that drops failures, so reporting never throws back into the caller.
 */
package zenviLix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import garroMex.Analytics;
import app.prefs.AppContextHolder;
import app.prefs.SharedPrefsHelper;

/**
 * Main Crash Reporter class. Used to log crashes to Firebase Crashlytics.
 *
 */
public class CrashReporter {
    private static final String TAG = Strings.StringDecoder.decode(new byte[] {}, "");

    public static void reportOnce(String message) {
        try {
            // Report only when version and message differ from the last reported pair.
            int msgHash = (SharedPrefsHelper.getVersionCode(AppContextHolder.getAppContext()) + message).hashCode();
            int hash = SharedPrefsHelper.getInt(AppContextHolder.getAppContext(), Strings.StringDecoder.decode(new byte[] {}, ""), 0);
            if (msgHash != hash) {
                // The report goes out before the new hash is stored, so a failed lookup or send
                // above leaves the stored hash unchanged.
                recordMessage(AppContextHolder.getAppContext(), message);
                SharedPrefsHelper.putInt(AppContextHolder.getAppContext(), Strings.StringDecoder.decode(new byte[] {}, ""), msgHash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordMessage(Context context, String msg) {
        try {
            // Wrapping the text in a new Throwable makes Crashlytics record it as a non-fatal
            // issue with the stack trace of this call.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable(msg));
        } catch (Exception ex) {

        }
    }

    public static void recordException(Context context, Throwable ex) {
        try {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        } catch (Exception e) {
        }
    }

    /**
     * reportOnce depends on the context set here, so this must run first.
     */
    public static void initialize(Application application, String facebookAppId) {
        SharedPrefsHelper.init(application);
        AppContextHolder.setAppContext(application);
        Analytics.init(application);
        SharedPrefsHelper.putInt(application, Strings.StringDecoder.decode(new byte[] {}, ""), 0);
        Strings.StringDecoder.decode(new byte[] {}, "");
        // Double-brace initialization builds an anonymous HashMap subclass filled by the instance
        // initializer.
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put(Strings.StringDecoder.decode(new byte[] {}, ""), Strings.StringDecoder.decode(new byte[] {}, ""));
            put(Strings.StringDecoder.decode(new byte[] {}, ""), Strings.StringDecoder.decode(new byte[] {}, ""));
        }};
        Analytics.trackMap(Strings.StringDecoder.decode(new byte[] {}, ""), params);

        // A null or empty SDK version is skipped by logMessage's TextUtils.isEmpty check.
        logMessage(Analytics.getSdkVersion());
    }

    public static void logMessage(String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                // log without crash
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(msg);
            }
        } catch (Exception ex) {
        }
    }

    public static void logScreen(Context context, String screenName) {
    }

    public static void logEvent(Context context, String category, String action) {
    }

    public static void trackEvent(Context context, String category, Map<String, String> params) {
    }

    public static void trackEventWithValue(Context context, String category, Map<String, String> params, int value) {
    }

    public static void onResume(Activity context) {
    }

    public static void onPause(Activity context) {
    }

}
