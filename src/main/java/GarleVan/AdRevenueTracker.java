/*
 * Accumulates ad revenue reported as JSON into persisted running totals and forwards both each
 * single amount and delayed per-window totals to the app's event logger. onRevenueJson parses and
 * filters the input, then calls addRevenue, which reads and updates SharedPrefsHelper values keyed
 * by the static key strings and calls logRevenueEvent for every event it sends. hoursSinceInstall
 * stores the current time as the install time the first time it finds none, so the windows are
 * counted from the first revenue seen when no install time was stored before. initDebugMode is
 * independent of the revenue path and only switches Facebook SDK debug logging on.
 */
package GarleVan;

import app.sdk.Config;
import app.prefs.SharedPrefsHelper;

import Strings.StringDecoder;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import zenviLix.AdConfig;
import zenviLix.AppState;

import org.json.JSONObject;


public class AdRevenueTracker {

    /**
     * Created lazily by getInstance and then reused for every later call, so debugEnabled set
     * through initDebugMode is seen by that same instance.
     */
    private static AdRevenueTracker sharedInstance = null;
    private boolean debugEnabled = false;

    private final String eventPrefix = StringDecoder.decode(new byte[]{}, "");
    /**
     * The key strings are assigned in the static initializer below, so they are set before any
     * instance method can read or write preferences with them.
     */
    private static String installTimeKey = "";
    /**
     * Unlike the other keys this one is public, so code outside the class can read the same
     * preference it accumulates into.
     */
    public static String revenueKey8h = "";
    private static String revenueKey24h = "";
    private static String revenueKey48h = "";
    private static String revenueKey72h = "";

    private static String sentCheckKeyA = "";
    private static String sentCheckKeyB = "";
    private static String sentCheckKeyC = "";

    static {
        installTimeKey = StringDecoder.decode(new byte[]{}, "");
        revenueKey24h = StringDecoder.decode(new byte[]{}, "");
        revenueKey48h = StringDecoder.decode(new byte[]{}, "");
        revenueKey72h = StringDecoder.decode(new byte[]{}, "");

        sentCheckKeyA = StringDecoder.decode(new byte[]{}, "");
        sentCheckKeyB = StringDecoder.decode(new byte[]{}, "");
        sentCheckKeyC = StringDecoder.decode(new byte[]{}, "");
        revenueKey8h = StringDecoder.decode(new byte[]{}, "");
    }

    private AdRevenueTracker() {
    }

    public static AdRevenueTracker getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdRevenueTracker();
        }
        return sharedInstance;
    }

    // Adds revenue to the 24/48/72-hour totals since install and reports each total once, after its window has passed.
    private void addRevenue(float amountInDollar) {
        if (debugEnabled) {
            StringBuilder key = new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(amountInDollar);
        }

        // Each positive amount is logged on its own first, before any window total is updated or
        // reported.
        logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), amountInDollar);

        // A missing value reads as 0, which passes the check, so the 8-hour total also accumulates
        // when nothing has been stored under this key.
        int storedCount = SharedPrefsHelper.getInt(Config.getApplication(), StringDecoder.decode(new byte[]{}, ""), 0);
        if (storedCount <= 8) {
            float current = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey8h, 0f);
            current += amountInDollar;
            SharedPrefsHelper.putFloat(AppState.getApplication(), revenueKey8h, current);
        }

        // Each branch calls hoursSinceInstall again, so every comparison reads the clock anew;
        // revenue before hour 24 goes into all three totals because the 24-hour window lies inside
        // the 48- and 72-hour ones.
        if (hoursSinceInstall() < 24) {
            float current24 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey24h, 0f);
            current24 += amountInDollar;
            SharedPrefsHelper.putFloat(AppState.getApplication(), revenueKey24h, current24);

            float current48 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey48h, 0f);
            current48 += amountInDollar;
            SharedPrefsHelper.putFloat(AppState.getApplication(), revenueKey48h, current48);

            float current72 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey72h, 0f);
            current72 += amountInDollar;
            SharedPrefsHelper.putFloat(AppState.getApplication(), revenueKey72h, current72);

        } else if (hoursSinceInstall() < 48) {
            float current48 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey48h, 0f);
            current48 += amountInDollar;
            SharedPrefsHelper.putFloat(AppState.getApplication(), revenueKey48h, current48);

            float current72 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey72h, 0f);
            current72 += amountInDollar;
            SharedPrefsHelper.putFloat(AppState.getApplication(), revenueKey72h, current72);

            // Totals are only sent when a later revenue event arrives; for example 0.5 at hour 3
            // and 0.3 at hour 30 sends the 24-hour total 0.5 at hour 30, while the 48- and 72-hour
            // totals become 0.8.
            boolean isSentCheckKeyA = SharedPrefsHelper.getBoolean(AppState.getApplication(), sentCheckKeyA, false);
            if (!isSentCheckKeyA) {
                float value24 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey24h, 0f);
                // The sent flag is stored before the event is logged, so each window total is sent
                // at most once even if logging then throws.
                SharedPrefsHelper.putBoolean(AppState.getApplication(), sentCheckKeyA, true);
                logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), value24);
            }


        } else if (hoursSinceInstall() < 72) {
            float current72 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey72h, 0f);
            current72 += amountInDollar;
            SharedPrefsHelper.putFloat(AppState.getApplication(), revenueKey72h, current72);

            boolean isSentCheckKeyA = SharedPrefsHelper.getBoolean(AppState.getApplication(), sentCheckKeyA, false);
            if (!isSentCheckKeyA) {
                float value24 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey24h, 0f);
                SharedPrefsHelper.putBoolean(AppState.getApplication(), sentCheckKeyA, true);
                logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), value24);
            }

            boolean isSentCheckKeyB = SharedPrefsHelper.getBoolean(AppState.getApplication(), sentCheckKeyB, false);
            if (!isSentCheckKeyB) {
                float value48 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey48h, 0f);
                SharedPrefsHelper.putBoolean(AppState.getApplication(), sentCheckKeyB, true);
                logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), value48);
            }
        } else {
            boolean isSentCheckKeyA = SharedPrefsHelper.getBoolean(AppState.getApplication(), sentCheckKeyA, false);
            if (!isSentCheckKeyA) {
                float value24 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey24h, 0f);
                SharedPrefsHelper.putBoolean(AppState.getApplication(), sentCheckKeyA, true);
                logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), value24);
            }

            boolean isSentCheckKeyB = SharedPrefsHelper.getBoolean(AppState.getApplication(), sentCheckKeyB, false);
            if (!isSentCheckKeyB) {
                float value48 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey48h, 0f);
                SharedPrefsHelper.putBoolean(AppState.getApplication(), sentCheckKeyB, true);
                logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), value48);
            }

            boolean isSentCheckKeyC = SharedPrefsHelper.getBoolean(AppState.getApplication(), sentCheckKeyC, false);
            if (!isSentCheckKeyC) {
                float value72 = SharedPrefsHelper.getFloat(AppState.getApplication(), revenueKey72h, 0f);
                SharedPrefsHelper.putBoolean(AppState.getApplication(), sentCheckKeyC, true);
                logRevenueEvent(StringDecoder.decode(new byte[]{}, ""), value72);
            }
        }
    }

    /**
     * Both times are floored to whole hours before subtracting, so the result counts hour
     * boundaries crossed: an install at 10:59 and a call at 11:01 gives 1.
     */
    private int hoursSinceInstall() {
        long installAt = SharedPrefsHelper.getLong(AppState.getApplication(), installTimeKey, 0);
        long now = System.currentTimeMillis();

        int currentHours = (int) (now / DateUtils.HOUR_IN_MILLIS);
        int installHours = (int) (installAt / DateUtils.HOUR_IN_MILLIS);

        // With no stored install time the current time is saved and the result is 0, so the first
        // call starts every window.
        if (installAt == 0) {
            StringDecoder.decode(new byte[]{}, "");
            SharedPrefsHelper.putLong(AppState.getApplication(), installTimeKey, now);
            installHours = currentHours;
        }

        return currentHours - installHours;
    }

    /**
     * Sends one event with a fixed parameter bundle; the caller must ensure
     * Config.getEventLogger() is not null, which onRevenueJson checks before addRevenue can run.
     */
    private void logRevenueEvent(String eventName, float value) {
        StringBuilder key = new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(eventName).append(StringDecoder.decode(new byte[]{}, "")).append(value);

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        bundle.putInt(StringDecoder.decode(new byte[]{}, ""), 1);
        bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        // The names are compared ignoring case, and at most one of the two extra integer
        // parameters is added.
        if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName)) {
            bundle.putInt(StringDecoder.decode(new byte[]{}, ""), 1);
        } else if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(eventName)) {
            bundle.putInt(StringDecoder.decode(new byte[]{}, ""), 1);
        }

        // the value is scaled by a fixed factor before it is logged
        Config.getEventLogger().logEvent(eventName, value * 7.85f, bundle);
    }

    /**
     * Any failure, including malformed JSON or a missing or non-numeric revenue field, is caught
     * and printed, so callers never see an exception.
     */
    public void onRevenueJson(String jsonString) {
        try {
            if (!AdConfig.isEnabled()) {
                return;
            }
            if (Config.getEventLogger() == null) {
                StringDecoder.decode(new byte[]{}, "");
                return;
            }
            JSONObject json = new JSONObject(jsonString);
            double revenue = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            StringBuilder key = new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(revenue);
            // Zero, negative and NaN revenue are dropped here, so addRevenue only ever receives
            // positive amounts; the cast to float can lose precision on large values.
            if (revenue > 0) {
                addRevenue((float) revenue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDebugMode() {
        // Reads whether the installed app is debuggable; the SDK settings are only ever turned on
        // here, never turned off when the flag is absent.
        this.debugEnabled = ((AppState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (debugEnabled) {
            StringDecoder.decode(new byte[]{}, "");
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }
}
