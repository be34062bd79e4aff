/*
 * Reads the install referrer once through the Install Referrer client, then sends the raw referrer
 * string to analytics, to local storage and to an optional callback. connect builds a client and
 * hands it a ReferrerStateListener. That listener calls back into handleReferrer on success and
 * drives reconnects through the static retry fields. The raw referrer is stored so that
 * restoreReferrer can send it to analytics again later without a new query.
 */
package dalteNia;

import strings.StringDecoder;
import app.prefs.SharedPrefsHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import garroMex.Analytics;

import zenviLix.AppState;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.ReferrerCallback;

import jalmebex.AnalyticsTracker;

public class InstallReferrerHelper {
    public static final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Static, so this flag and the counter below are shared with ReferrerStateListener and last
     * across connect calls; the flag becomes true only after a non-empty referrer was handled.
     */
    static boolean referrerReceived = false;
    static int retryCount = 0;
    /**
     * Built at class initialization with no Looper argument, so it binds to the Looper of the
     * thread that first loads this class; that thread needs one or the constructor throws.
     */
    static final Handler retryHandler = new Handler();

    /**
     * Replaced on every connect; the listener reads it to fetch the details and to end the
     * connection.
     */
    InstallReferrerClient referrerClient;
    private ReferrerCallback callback;
    /**
     * The one delayed-reconnect task, reused for each post and cleared once the retry limit is
     * reached.
     */
    Runnable retryRunnable = null;

    /**
     * Class initialization creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final InstallReferrerHelper INSTANCE = new InstallReferrerHelper();
    }

    private InstallReferrerHelper() {
    }

    public static InstallReferrerHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds a URI from the package name and the raw referrer so that its query parameters can be
     * read. Only listed keys with non-empty values are sent, in list order, because LinkedHashMap
     * keeps insertion order. For example, if two of the five keys are present, a two-entry map is
     * recorded; if none are, an empty map is still recorded.
     */
    private void reportReferrerParams(Context context, String rawReferrer) {
        Uri referrerUri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + context.getPackageName()
                + StringDecoder.decode(new byte[]{}, "") + rawReferrer);
        List<String> keysToExtract = Arrays.asList(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        Map<String, String> params = new LinkedHashMap<>();
        for (String key : keysToExtract) {
            addQueryParam(referrerUri, key, params);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            String logKey = StringDecoder.decode(new byte[]{}, "") + param.getKey()
                    + StringDecoder.decode(new byte[]{}, "") + param.getValue();
        }
        AnalyticsTracker.recordEventParams(context, StringDecoder.decode(new byte[]{}, ""), params);
    }

    /**
     * getQueryParameter gives null for an absent key, and isEmpty treats null and "" alike, so
     * neither adds an entry.
     */
    private void addQueryParam(Uri referrerUri, String key, Map<String, String> params) {
        String value = referrerUri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Failures are printed and swallowed so that storage and the callback in handleReferrer still
     * run.
     */
    private void trackReferrer(String rawReferrer) {
        try {
            Analytics.trackNamed(StringDecoder.decode(new byte[]{}, ""), rawReferrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The steps run as report, track, store, notify. A failing report is caught so the later steps
     * still happen. The callback fires only if setCallback was called before the referrer arrived.
     */
    final void handleReferrer(Context context, String rawReferrer) {
        try {
            reportReferrerParams(context, rawReferrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackReferrer(rawReferrer);
        SharedPrefsHelper.putString(context, StringDecoder.decode(new byte[]{}, ""), rawReferrer);
        if (this.callback != null) {
            this.callback.onReferrer(rawReferrer);
        }
    }

    public void setCallback(ReferrerCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns "" when nothing was stored; it reads through the application from AppState, not
     * through a passed context.
     */
    public String getStoredReferrer() {
        return SharedPrefsHelper.getString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * A restricted context stops here with no client and no listener, so no retry chain starts;
     * otherwise the client is built from the application context.
     */
    public void connect(Context context) {
        if (context.isRestricted()) {
            return;
        }
        this.referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        ReferrerStateListener listener = new ReferrerStateListener(this, context);
        this.referrerClient.startConnection(listener);
    }

    /**
     * Repeats only the tracking call for a stored referrer, with no parameter report, no write and
     * no callback; an empty stored value does nothing.
     */
    public void restoreReferrer() {
        String rawReferrer = getStoredReferrer();
        if (!TextUtils.isEmpty(rawReferrer)) {
            trackReferrer(rawReferrer);
        }
    }
}
