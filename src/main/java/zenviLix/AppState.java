/*
 * Holds process-wide app state in static fields: the Application, the current Activity, a
 * main-thread Handler and an optional app-events logger. initialize must run before isFirstSession
 * or hasDayChanged are used, because both read preferences through the stored Application, and
 * isDebug returns false until it is set. initialize records whether the epoch day changed since
 * the last stored launch, caches the first-session flag, resets the launch time and creates the
 * logger when the manifest metadata holds a usable id.
 */
package zenviLix;

import android.annotation.SuppressLint;
import app.prefs.SharedPrefsHelper;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import codec.StringDecoder;

public class AppState {

    public static boolean sdkEnabled = false;
    @SuppressLint("StaticFieldLeak")
    private static Activity currentActivity;
    private static Application application;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean isNewDay = false;
    /**
     * Null means not yet read from preferences; once set, the value is reused for the rest of the
     * process without touching preferences again.
     */
    private static Boolean firstSession = null;
    private static long launchTime = System.currentTimeMillis();
    private static com.facebook.appevents.AppEventsLogger appEventsLogger = null;

    public static boolean isNewDay() {
        return isNewDay;
    }

    // The stored flag is read once and then cleared, so only the first launch reports true.
    public static boolean isFirstSession() {
        // Relies on getApplication being set, which initialize does before calling here.
        if (firstSession == null && (firstSession = SharedPrefsHelper.getBoolean(getApplication(), StringDecoder.decode(new byte[] {}, ""), true))) {
            SharedPrefsHelper.putBoolean(getApplication(), StringDecoder.decode(new byte[] {}, ""), false);
        }
        return firstSession;
    }

    public static void setApplication(Application application) {
        AppState.application = application;
    }

    private static void setAppEventsLogger(com.facebook.appevents.AppEventsLogger appEventsLogger) {
        AppState.appEventsLogger = appEventsLogger;
    }

    public static void setCurrentActivity(Activity currentActivity) {
        AppState.currentActivity = currentActivity;
    }

    public static long getElapsedSinceLaunch() {
        return System.currentTimeMillis() - getLaunchTime();
    }

    private static void updateAppEventsLogger(Context context) {
        String appId = SharedPrefsHelper.getMetaDataString(context, StringDecoder.decode(new byte[] {}, ""));
        StringDecoder.decode(new byte[] {}, "");

        new StringBuilder().append(StringDecoder.decode(new byte[] {}, "")).append(appId);
        // The logger is created only for a non-empty id that also differs from one decoded value;
        // otherwise getAppEventsLogger keeps returning null.
        if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, StringDecoder.decode(new byte[] {}, ""))) {
            setAppEventsLogger(com.facebook.appevents.AppEventsLogger.newLogger(context));
        }
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 主线程传送
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static com.facebook.appevents.AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }

    /**
     * @param app application instance
     */
    public static void initialize(Application app) {
        setApplication(app);
        // Must follow setApplication, since hasDayChanged reads and writes preferences through the
        // stored Application.
        isNewDay = hasDayChanged();
        isFirstSession();
        launchTime = System.currentTimeMillis();
        updateAppEventsLogger(app);
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    private static boolean hasDayChanged() {
        long timestamp = SharedPrefsHelper.getLong(getApplication(), StringDecoder.decode(new byte[] {}, ""), 0);
        long now = System.currentTimeMillis();
        // Days are whole UTC days since the epoch: now = 129,600,000 ms gives day 1, and a missing
        // stored value (default 0) gives day 0, so a first run returns true and stores now.
        int new_days = (int) (now / DateUtils.DAY_IN_MILLIS);
        int last_days = (int) (timestamp / DateUtils.DAY_IN_MILLIS);

        if (new_days == last_days) {
            return false;
        }

        SharedPrefsHelper.putLong(getApplication(), StringDecoder.decode(new byte[] {}, ""), now);
        return true;
    }

    /**
     * Whether the app is a debuggable build.
     */
    public static boolean isDebug() {
        // Returns false before setApplication runs, so early callers see a non-debug build.
        return application != null && app.system.SystemInfo.isDebuggable(application);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
