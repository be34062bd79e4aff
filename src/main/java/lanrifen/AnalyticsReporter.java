/*
 * Turns positive amounts from JSON messages into Firebase Analytics events. The single instance
 * comes from getInstance. init must run first to get FirebaseAnalytics and fill the label weights.
 * setSessionId then accepts a JSON string that both allows processing and sets the thresholds.
 * After that, onMessage feeds each amount to recordUsage, which updates running totals kept in
 * shared preferences. Those totals reset when isNewDay reports a day boundary, and threshold,
 * daily and weighted events take their names from eventName.
 */
package lanrifen;

import Strings.StringDecoder;
import app.prefs.SharedPrefsHelper;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import zenviLix.AdConfig;
import zenviLix.AppState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


public class AnalyticsReporter {

    /**
     * Created lazily by getInstance; nothing else here assigns it.
     */
    private static AnalyticsReporter instance;
    private static String lastSendKey;
    private static String accumulatedKey;
    private static String dailyKey;
    private static String weightPrefix;

    static {
        // Preference keys: lastSendKey holds the day-boundary timestamp, accumulatedKey the
        // running total compared with thresholds, and dailyKey the remainder kept below 0.01 for
        // the daily event. weightPrefix starts one key per weighted label.
        lastSendKey = StringDecoder.decode(new byte[]{}, "");
        accumulatedKey = StringDecoder.decode(new byte[]{}, "");
        dailyKey = StringDecoder.decode(new byte[]{}, "");
        weightPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    private final String eventPrefix = StringDecoder.decode(new byte[]{}, "");
    /**
     * Filled by init; each label's multiplier is applied to every amount in reportWeightedEvents,
     * and its key set drives the reset of new-day totals.
     */
    private final Map<String, Double> eventWeights = new HashMap<>();
    /**
     * Stays null until init runs, and every event-logging method returns early while it is null.
     */
    private FirebaseAnalytics firebase = null;
    /**
     * Stays empty until setSessionId accepts an id, and onMessage drops every message while it is
     * empty.
     */
    private String sessionId = "";
    private boolean debugEnabled = false;
    /**
     * All zeros until parseThresholds succeeds. With zeros nothing fires, because totals start at
     * 0, only grow, and can never be below 0.
     */
    private double[] thresholds = new double[5];

    private AnalyticsReporter() {
    }

    /**
     * Must run before onMessage, or no event is logged. Calling it again replaces the Firebase
     * instance and overwrites the same labels.
     */
    public void init() {
        firebase = FirebaseAnalytics.getInstance(AppState.getApplication());
        // True only for a debuggable build, read from the application flags.
        debugEnabled = (AppState.getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.9);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.8);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.7);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.6);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.5);
    }

    private boolean isEnabled() {
        return AdConfig.isEnabled();
    }

    /**
     * The first call creates the instance and later calls return the same object.
     */
    public static AnalyticsReporter getInstance() {
        if (instance == null) {
            instance = new AnalyticsReporter();
        }
        return instance;
    }

    // Once 24 hours have passed, advances the stored timestamp by whole days and reports a new day.
    private static boolean isNewDay() {
        // 0x36EE80 is 3,600,000 milliseconds (one hour), so both times become whole hours since
        // the epoch before they are compared.
        long lastSend = SharedPrefsHelper.getLong(AppState.getApplication(), lastSendKey, 0L);
        long now = System.currentTimeMillis();
        int nowHours = (int) (now / 0x36EE80L);
        int lastSendHours = (int) (lastSend / 0x36EE80L);
        if (nowHours - lastSendHours >= 24) {
            // Moves forward by whole days only. For example, a 50-hour gap gives 50 / 24 = 2, so
            // the stored time advances 48 hours and keeps its time of day.
            long next = lastSend + (nowHours - lastSendHours) / 24 * 24 * 60 * 60 * 1000L;
            // With nothing stored, lastSend is 0, so the first call reports a new day and stores
            // the current time instead of an epoch-aligned value.
            if (lastSend == 0) next = now;
            SharedPrefsHelper.putLong(AppState.getApplication(), lastSendKey, next);
            return true;
        }
        return false;
    }

    public void setSessionId(String id) {
        if (!isEnabled()) return;
        if (debugEnabled) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(id);
        }
        // The same string is also parsed as threshold JSON. A non-JSON id still sets sessionId,
        // but leaves the thresholds as they were.
        if (!TextUtils.isEmpty(id)
                && !TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
            sessionId = id;
            parseThresholds(id);
        }
    }

    public void onMessage(String json) {
        // Raw logging happens before the enabled and session checks, so once init has run, every
        // message is logged even while tracking is off.
        logRawEvent(json);
        if (!isEnabled()) return;
        if (TextUtils.isEmpty(sessionId)) return;
        try {
            // getDouble throws if the field is missing or not numeric, and the catch drops the
            // message. Zero and negative amounts are ignored.
            double amount = new JSONObject(json).getDouble(StringDecoder.decode(new byte[]{}, ""));
            if (amount > 0) recordUsage(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseThresholds(String json) {
        if (!isEnabled()) return;
        try {
            JSONObject parsed = new JSONObject(json);
            // All reads finish before any assignment, so one missing key leaves the old thresholds
            // whole rather than half-updated. The values fill index 4 down to 0.
            double threshold4 = parsed.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold3 = parsed.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold2 = parsed.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold1 = parsed.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold0 = parsed.getDouble(StringDecoder.decode(new byte[]{}, ""));
            thresholds[0] = threshold0;
            thresholds[1] = threshold1;
            thresholds[2] = threshold2;
            thresholds[3] = threshold3;
            thresholds[4] = threshold4;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordUsage(double spent) {
        if (!isEnabled()) return;
        if (debugEnabled) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(spent);
        }
        // Resetting before adding makes the first amount of a day start from zero. Clearing
        // accumulatedKey also lets each threshold fire again on the new day.
        if (isNewDay()) {
            StringDecoder.decode(new byte[]{}, "");
            SharedPrefsHelper.putFloat(AppState.getApplication(), accumulatedKey, 0f);
            SharedPrefsHelper.putFloat(AppState.getApplication(), dailyKey, 0f);
            for (String label : eventWeights.keySet()) {
                SharedPrefsHelper.putFloat(AppState.getApplication(), weightKey(label), 0f);
            }
        }
        // Each of these keeps its own stored total. Thresholds compare the running total, while
        // the daily and weighted paths carry only the remainder below 0.01.
        accumulateSpent(spent);
        accumulateDaily(spent);
        reportWeightedEvents(spent);
    }

    private void accumulateSpent(double spent) {
        double consumedPrevious = SharedPrefsHelper.getFloat(AppState.getApplication(), accumulatedKey, 0f);
        // Stored as float, so the total loses precision beyond about seven significant digits.
        float consumedTotal = (float) (consumedPrevious + spent);
        SharedPrefsHelper.putFloat(AppState.getApplication(), accumulatedKey, consumedTotal);
        // One large amount can cross several limits at once. With thresholds 1..5, a previous
        // total of 0.8 and 1.5 spent, the new total is 2.3 and events fire for indexes 0 and 1.
        fireThresholdEvents(consumedPrevious, consumedTotal);
    }

    private void reportWeightedEvents(double spent) {
        // Returning here skips storing the weighted remainders, while accumulateSpent has already
        // saved its total. Crossings made before init are therefore never reported.
        if (firebase == null) return;
        for (Map.Entry<String, Double> entry : eventWeights.entrySet()) {
            // Each label is handled inside its own try, so one failure does not stop the others.
            // HashMap iteration order is not fixed.
            try {
                String label = entry.getKey();
                double weight = entry.getValue();
                String key = weightKey(label);
                double prevWeighted = SharedPrefsHelper.getFloat(AppState.getApplication(), key, 0f);
                // For example, a stored 0.008 plus 0.5 × 0.006 gives 0.011, which reaches 0.01, so
                // the event is logged and the key is cleared.
                float weighted = (float) (prevWeighted + weight * spent);
                if (debugEnabled) {
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(weighted);
                }
                if (weighted >= 0.01f) {
                    Bundle params = new Bundle();
                    params.putDouble(StringDecoder.decode(new byte[]{}, ""), weighted);
                    params.putString(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                    firebase.logEvent(eventName(StringDecoder.decode(new byte[]{}, "") + label), params);
                    if (debugEnabled) {
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(label);
                    }
                    SharedPrefsHelper.putFloat(AppState.getApplication(), key, 0f);
                } else {
                    SharedPrefsHelper.putFloat(AppState.getApplication(), key, weighted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fireThresholdEvents(double start, double end) {
        if (firebase == null) return;
        double[] limits = thresholds;
        for (int i = 0; i < limits.length; i++) {
            // A limit fires only when start is below it and end is at or above it. Since totals
            // never decrease, each limit fires at most once between resets.
            if (start < limits[i] && end >= limits[i]) {
                Bundle params = new Bundle();
                params.putDouble(StringDecoder.decode(new byte[]{}, ""), limits[i]);
                params.putString(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                String event;
                // Indexes 0 to 3 get their own names, and index 4 falls to default.
                switch (i) {
                    case 3:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 2:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 1:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 0:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    default:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                }
                firebase.logEvent(eventName(event), params);
                if (debugEnabled) {
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(event);
                }
            }
        }
    }

    private void accumulateDaily(double spent) {
        double consumedPrevious = SharedPrefsHelper.getFloat(AppState.getApplication(), dailyKey, 0f);
        float consumedTotal = (float) (consumedPrevious + spent);
        if (debugEnabled) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(consumedTotal);
        }
        // For example, a carried 0.004 plus 0.007 gives 0.011, which is logged as one event before
        // the key is reset to zero.
        if (consumedTotal >= 0.01f) {
            logOveruseEvent(consumedTotal);
            SharedPrefsHelper.putFloat(AppState.getApplication(), dailyKey, 0f);
        } else {
            SharedPrefsHelper.putFloat(AppState.getApplication(), dailyKey, consumedTotal);
        }
    }

    private void logOveruseEvent(double spent) {
        if (firebase == null) return;
        Bundle params = new Bundle();
        params.putDouble(StringDecoder.decode(new byte[]{}, ""), spent);
        params.putString(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        firebase.logEvent(eventName(StringDecoder.decode(new byte[]{}, "")), params);
        if (debugEnabled) {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * For absent fields, optString gives an empty string and optDouble gives NaN. Invalid JSON
     * throws into the catch. Unlike the other events, this name does not go through eventName.
     */
    private void logRawEvent(String json) {
        try {
            if (firebase == null) return;
            JSONObject parsed = new JSONObject(json);
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    parsed.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    parsed.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    parsed.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    parsed.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putDouble(StringDecoder.decode(new byte[]{}, ""),
                    parsed.optDouble(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    parsed.optString(StringDecoder.decode(new byte[]{}, "")));
            firebase.logEvent(StringDecoder.decode(new byte[]{}, ""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String eventName(String suffix) {
        // Joins AdConfig.getSecret(), a decoded string and the suffix into one event name.
        return AdConfig.getSecret()
                + StringDecoder.decode(new byte[]{}, "") + suffix;
    }

    /**
     * Gives each weighted label its own preference key for its carried remainder.
     */
    private String weightKey(String id) {
        return weightPrefix + id;
    }
}
