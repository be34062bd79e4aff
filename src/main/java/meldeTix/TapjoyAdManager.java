/*
 * Wraps the Tapjoy SDK in one shared ConnectionController that connects with an API key, shows a
 * single offerwall placement and reports currency to a ResultCallback. Callers configure it
 * through the setters (application, API key, placement name, auto-request flag, callback) and then
 * call connect. requestPlacement does nothing until Tapjoy reports a connection. A successful
 * connect fetches the balance and registers the earned-currency listener, and dismissing the
 * offerwall schedules another balance fetch 3.5 seconds later. Currency results reach the callback
 * as JSON strings, and earned currency and content shows are also sent to Analytics.
 */
package meldeTix;

import strings.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import garroMex.Analytics;

import java.util.Hashtable;

import app.helper.AppSettings;

import app.callback.ResultCallback;

import org.json.JSONObject;

import controller_aiface.ConnectionController;

public class TapjoyAdManager extends ConnectionController {


    /**
     * Bound to the main looper, so both the user-ID retry and the delayed balance fetch run on the
     * main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    @SuppressLint("StaticFieldLeak")
    private final static TapjoyAdManager instance = new TapjoyAdManager();
    /**
     * May stay null; every use checks it first, so currency results are simply dropped until a
     * callback is set.
     */
    private ResultCallback callback;
    /**
     * Reused across connect calls, so put replaces earlier values under the same keys. Hashtable
     * rejects null values, which is why the user ID goes in only when it is non-empty.
     */
    private final Hashtable<String, String> connectParams = new Hashtable<>();
    /**
     * Decides only whether startRequest runs before the placement is fetched; finishRequest is
     * still called on request success and failure either way.
     */
    private boolean autoRequest = true;
    private String apiKey;
    private String placementName;
    private Application application;
    /**
     * Counts runs of setUserIdTask, shared by the whole process, and is incremented before the
     * limit check in run.
     */
    private static int retryCount = 0;

    private TapjoyAdManager() {
    }

    public static TapjoyAdManager getInstance() {
        return instance;
    }

    // Retries every 2 seconds until a user ID is available, giving up after 8 attempts.
    private final Runnable setUserIdTask = new Runnable() {
        @Override
        public void run() {
            // Because the limit check comes before the ID is read, the run that reaches the limit
            // stops without trying Tapjoy.setUserID.
            retryCount++;
            if (retryCount >= 8) {
                return;
            }
            String userId = AppSettings.getUidText();
            // Once an ID is found the task does not reschedule itself; only an empty ID posts
            // another run.
            if (!TextUtils.isEmpty(userId)) {
                // Both listener outcomes only produce decoded strings and change no state here, so
                // a failed setUserID is not retried.
                Tapjoy.setUserID(userId, new TJSetUserIDListener() {
                    @Override
                    public void onSetUserIDSuccess() {
                        StringDecoder.decode(new byte[]{}, "");
                        StringDecoder.decode(new byte[]{}, "");
                    }

                    @Override
                    public void onSetUserIDFailure(String s) {
                        StringDecoder.decode(new byte[]{}, "");
                        StringDecoder.decode(new byte[]{}, "");
                    }
                });
            } else {
                mainHandler.postDelayed(this, 2000L);
            }
        }
    };

    /**
     * Called from onConnectSuccess, so the listener exists only after a successful connect; each
     * call installs a new listener in place of the previous one.
     */
    private void registerCurrencyListener() {
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currency, int amount) {
                StringDecoder.decode(new byte[]{}, "");
                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, "")).append(amount).append(" ").append(currency);

                // The callback gets the JSON built from this currency and amount. The Analytics
                // event below is sent whether or not a callback is set.
                if (callback != null) {
                    callback.onSuccess(buildEarnedCurrencyJson(currency, amount));
                }

                // placementName is passed both as the placement ID and as the final placement
                // name, with a value of 0.0 and empty ad unit and format.
                reportEvent(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        placementName,
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        0.0,
                        "",
                        "",
                        StringDecoder.decode(new byte[]{}, ""),
                        placementName
                );
            }
        });
    }

    /**
     * Builds one JSON object with four entries: a fixed decoded value, the placement name, the
     * currency name and the amount. putOpt skips null values, so a null placementName or currency
     * leaves that key out. For currency "coins" and amount 50, the object holds those two values
     * beside the name and the fixed entry. Any exception returns a decoded fallback string
     * instead.
     */
    private String buildEarnedCurrencyJson(String currency, int amount) {
        try {
            JSONObject json = new JSONObject();
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), placementName);
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), currency);
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), amount);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Passes all ten arguments unchanged and in the same order to Analytics.trackCommerceFull.
     */
    private void reportEvent(String adType, String action, String placementId, String networkName, String id, double value, String adUnitId, String adFormat, String adSource, String finalPlacementName) {
        Analytics.trackCommerceFull(
                adType, action, placementId, networkName, id, value, adUnitId, adFormat, adSource, finalPlacementName
        );
    }

    @Override
    public void requestPlacement() {

        // Returns early when the placement name is empty or equals a decoded sentinel value, so no
        // request starts and no callback runs.
        if (TextUtils.isEmpty(placementName) || TextUtils.equals(placementName, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            StringDecoder.decode(new byte[]{}, "");
            return;
        }

        StringDecoder.decode(new byte[]{}, "");
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, "")).append(Tapjoy.isConnected());

        // When Tapjoy is not connected the method falls through silently: there is no retry, no
        // startRequest and no callback.
        if (Tapjoy.isConnected()) {
            if (autoRequest) {
                startRequest();
            }

            // Each call creates a new placement with its own listener. The listener reads
            // placementName at callback time, so it reports whatever the field holds then.
            final TJPlacement offerwallPlacement = Tapjoy.getPlacement(placementName, new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    finishRequest();
                    StringDecoder.decode(new byte[]{}, "");
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, "")).append(placement.isContentReady());

                    // Content is shown from here or from onContentReady, whichever finds
                    // isContentReady true.
                    if (placement.isContentReady()) {
                        placement.showContent();
                    }
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    StringDecoder.decode(new byte[]{}, "");
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, "")).append(error.code)
                            .append(StringDecoder.decode(new byte[]{}, ""))
                            .append(error.message);
                    finishRequest();
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    StringDecoder.decode(new byte[]{}, "");
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, "")).append(placement.getName());

                    if (placement.isContentReady()) {
                        placement.showContent();
                    }
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                    StringDecoder.decode(new byte[]{}, "");
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, "")).append(placement.getName());

                    // Each time the offerwall is shown, an Analytics event goes out with the same
                    // argument layout as the earned-currency event.
                    reportEvent(
                            StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""),
                            placementName,
                            StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""),
                            0.0,
                            "",
                            "",
                            StringDecoder.decode(new byte[]{}, ""),
                            placementName
                    );
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");

                    // Re-reads the balance 3.5 seconds after the offerwall closes; the result
                    // reaches the callback through fetchCurrencyBalance.
                    mainHandler.postDelayed(fetchBalanceTask, 3500L);
                }

                @Override
                public void onClick(TJPlacement placement) {
                    StringDecoder.decode(new byte[]{}, "");
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, "")).append(placement.getName());
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest tjActionRequest, String s, int i) {
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest tjActionRequest, String s) {
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");
                }
            });

            // Starts the asynchronous request; every outcome arrives through the listener above.
            offerwallPlacement.requestContent();
        }
    }

    @Override
    public void connect() {
        try {
            // Connecting needs a non-empty API key that differs from a decoded sentinel, and a
            // non-null Application. Either failed check returns without connecting or telling the
            // caller.
            if (TextUtils.isEmpty(apiKey) || TextUtils.equals(apiKey, StringDecoder.decode(new byte[]{}, ""))) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                return;
            }

            if (application == null) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                return;
            }

            connectParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            String userId = AppSettings.getUidText();

            // A known user ID travels with the connect parameters. Otherwise setUserIdTask is
            // scheduled to set it through Tapjoy.setUserID once the ID appears.
            if (!TextUtils.isEmpty(userId)) {
                connectParams.put(StringDecoder.decode(new byte[]{}, ""), userId);
            } else {
                mainHandler.postDelayed(setUserIdTask, 2000L);
            }

            Tapjoy.connect(application, apiKey, connectParams, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");
                    // The balance is fetched before the earned-currency listener is registered,
                    // both only after a successful connect.
                    fetchCurrencyBalance();
                    registerCurrencyListener();
                }

                @Override
                public void onConnectFailure() {
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");
                }
            });

        } catch (Exception e) {
            // Exceptions during connect are printed and swallowed, so the caller gets no failure
            // signal.
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, "");
            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, "")).append(e.getMessage());
        }
    }

    public void onActivityResume(Activity activity) {
    }

    /**
     * Posted by onContentDismiss; it only delegates to fetchCurrencyBalance.
     */
    private Runnable fetchBalanceTask = new Runnable() {
        @Override
        public void run() {
            fetchCurrencyBalance();
        }
    };

    /**
     * Asynchronous: the balance arrives later in the listener, and the method itself returns
     * nothing.
     */
    public void fetchCurrencyBalance() {
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
            @Override
            public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
                StringDecoder.decode(new byte[]{}, "");
                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, "")).append(currencyName)
                        .append(StringDecoder.decode(new byte[]{}, "")).append(balance);
                try {
                    JSONObject json = new JSONObject();
                    json.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    json.putOpt(StringDecoder.decode(new byte[]{}, ""), placementName);
                    json.putOpt(StringDecoder.decode(new byte[]{}, ""), currencyName);
                    json.putOpt(StringDecoder.decode(new byte[]{}, ""), balance);

                    if (callback != null) {
                        // The callback gets the same JSON shape as an earned-currency event, with
                        // the balance in the amount slot. For example, a balance of 120 "coins" is
                        // reported exactly like earning 120 coins.
                        callback.onSuccess(buildEarnedCurrencyJson(currencyName, balance));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetCurrencyBalanceResponseFailure(String error) {
                StringDecoder.decode(new byte[]{}, "");
                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, "")).append(error);
            }
        });
    }

    /**
     * Plain setter that, unlike the others, does not return the instance for chaining. Passing
     * null stops callback delivery.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be set before connect, which returns early while it is null.
     */
    public TapjoyAdManager setApplication(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Affects only later calls to requestPlacement.
     */
    public TapjoyAdManager setAutoRequest(boolean enabled) {
        this.autoRequest = enabled;
        return this;
    }

    /**
     * Read when connect runs; changing it afterwards has no effect until connect is called again.
     */
    public TapjoyAdManager setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * Read by requestPlacement, the currency JSON and the Analytics events. A new value applies to
     * the next request and to any later callbacks.
     */
    public TapjoyAdManager setPlacementName(String name) {
        this.placementName = name;
        return this;
    }

}
