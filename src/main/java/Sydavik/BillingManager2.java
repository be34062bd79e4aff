/*
 * Wraps the Play Billing client for one activity. It connects on construction, caches product
 * details per product id, and turns purchase updates into acknowledgements for subscriptions or
 * consumptions for everything else before telling the listener. Work that needs the store goes
 * through runWhenConnected, which runs it at once or first opens a connection and runs it after a
 * successful setup. queryPurchases and refreshPurchases both feed processPurchaseHistory, which
 * replays query results through onPurchasesUpdated as if the store had pushed them. skuDetailsMap
 * is shared across store callbacks and guarded by locking on itself, while connected and
 * billingResponseCode hold the connection state.
 */
package Sydavik;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zenviLix.DebugLog;

/**
 * Registered as the client's purchases listener in the constructor, so results the store pushes,
 * such as the outcome of a billing flow, arrive in onPurchasesUpdated.
 */
public class BillingManager2 implements PurchasesUpdatedListener {
    private static String LOG_TAG = "";
    /**
     * Created lazily by the first consumeProduct call and never cleared, so each value it holds
     * blocks any later consume of the same value on this instance.
     */
    private Set<String> subscribingSkus;

    private static final String TEXT_PART;

    /**
     * Keyed by product id and filled only by successful querySkuDetails responses. Every reader
     * and the writer lock on the map itself, because responses arrive on the client's callbacks
     * while getters may run elsewhere.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private final Activity activity;
    private final BillingListener listener;
    /**
     * Cleared by processPurchaseHistory and added to only after the store confirms an acknowledge
     * or consume.
     */
    private final Set<Purchase> purchases = new HashSet<>();

    public static final int UNSET_CODE = -1;
    /**
     * Holds the code of the latest setup result, and stays at UNSET_CODE until the first
     * onBillingSetupFinished. A disconnect clears only connected, so this keeps its last value.
     */
    private int billingResponseCode = UNSET_CODE;

    /**
     * Gathers every id passed to querySkuDetails whose type matches the in-app constant. All other
     * ids go to subsSkus, which isSubscription uses when no details are cached.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();
    /**
     * endConnection sets this to null, and processPurchaseHistory checks for null before replaying
     * results.
     */
    private BillingClient billingClient;
    /**
     * Set true only by a successful setup and false on service disconnect. runWhenConnected reads
     * it to decide whether to reconnect first.
     */
    private boolean connected;

    static {
        // Resolved once when the class loads. LOG_TAG tags most of the debug output below.
        LOG_TAG = Strings.StringDecoder.decode(new byte[]{},
                "");
        TEXT_PART = Strings.StringDecoder.decode(new byte[]{},
                "");
    }

    /**
     * onResponseCode fires for every purchases update, onConnected after the constructor's first
     * successful setup, onConsumed for consumeProduct results, and onPurchased only after the
     * store confirms a purchase.
     */
    public interface BillingListener {
        void onResponseCode(int responseCode);

        void onConnected();

        void onConsumed(String sku, int responseCode);

        void onPurchased(Purchase purchase);
    }

    /**
     * Building the client and starting the connection both happen here, so an instance begins
     * connecting as soon as it exists. If that first setup fails, onConnected is never called, and
     * later runWhenConnected calls start fresh connection attempts.
     */
    public BillingManager2(Activity activity, final BillingListener listener) {
        DebugLog.logDebug(Strings.StringDecoder.decode(new byte[]{},
                ""), Strings.StringDecoder.decode(new byte[]{},
                ""));
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        DebugLog.logDebug(Strings.StringDecoder.decode(new byte[]{},
                ""), Strings.StringDecoder.decode(new byte[]{},
                ""));

        // startConnection sets connected before it runs this runnable but updates
        // billingResponseCode afterwards. During the first onConnected, isReady therefore still
        // sees UNSET_CODE and returns false.
        startConnection(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected();
                }
                Strings.StringDecoder.decode(new byte[]{},
                        "");
                Strings.StringDecoder.decode(new byte[]{},
                        "");
            }
        });
    }

    /**
     * Drops failed queries, or any result once the client is gone. Otherwise it wraps the list in
     * a synthetic OK result so query results use the same handler as pushed updates. For example,
     * a query with code 0 and two purchases leads to onResponseCode(0) and then two handlePurchase
     * calls.
     */
    private void processPurchaseHistory(Purchase.PurchasesResult result) {
        if (billingClient == null || result.getResponseCode() != 0) {
            DebugLog.logDebug(LOG_TAG, Strings.StringDecoder.decode(new byte[]{},
                    "") + result.getResponseCode()
                    + Strings.StringDecoder.decode(new byte[]{},
                    ""));
            return;
        }

        DebugLog.logDebug(LOG_TAG, Strings.StringDecoder.decode(new byte[]{},
                ""));
        // Cleared before the replay so the set reflects only the latest query and does not pile up
        // across refreshes.
        this.purchases.clear();
        final BillingResult.Builder responseBuilder = BillingResult.newBuilder();
        // 0 is BillingResponseCode.OK, the only code for which onPurchasesUpdated handles the
        // list.
        responseBuilder.setResponseCode(0);

        onPurchasesUpdated(responseBuilder.build(), result.getPurchasesList());
    }

    /**
     * Issues an asynchronous acknowledge or consume for a completed purchase. The purchase is
     * recorded, reported and tracked only in the callback, and only when the store returns OK.
     */
    private void handlePurchase(final Purchase purchase) {
        final event.PurchaseEvent builder = new event.PurchaseEvent();
        // The source comes from AppState, and the product id is the first entry, set only when the
        // purchase lists at least one.
        builder.source = AppState.purchaseSource;

        if (purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {
            builder.sku = purchase.getSkus().get(0);
        }

        String logMsg = String.format(
                Strings.StringDecoder.decode(new byte[]{},
                        ""), purchase.isAcknowledged(), purchase.getPurchaseState(), purchase.getOriginalJson());
        DebugLog.logDebug(LOG_TAG, logMsg);

        //check item state
        if (purchase.getPurchaseState() != 1) {
            // Only PurchaseState.PURCHASED (1) goes on. Pending or unspecified purchases return
            // here before any acknowledge or consume.
            return;
        }
        // The classification decides the call. Acknowledging keeps a subscription owned, while
        // consuming uses up a one-time product so it can be bought again.
        if (isSubscription(purchase)) {
            final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(
                    params,
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
                            // A non-OK acknowledge returns silently, so the listener never hears
                            // of this purchase from this call.
                            if (responseCode.getResponseCode() != 0) {
                                return;
                            }
                            purchases.add(purchase);
                            listener.onPurchased(purchase);
                            DebugLog.logInfo(Strings.StringDecoder.decode(new byte[]{},
                                    ""), Strings.StringDecoder.decode(new byte[]{},
                                    "") + purchase.getOriginalJson());
                            // Only this subscription path checks for a non-empty order id before
                            // tracking. The consume path below tracks without that check.
                            if (purchase != null && !TextUtils.isEmpty(purchase.getOrderId())) {
                                trackPurchase(purchase, Strings.StringDecoder.decode(new byte[]{},
                                        ""));
                            }
                        }
                    });
        } else {
            final ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(
                    params,
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult responseCode, String s) {
                            if (responseCode.getResponseCode() == 0) {
                                // Runs only on an OK consume. Any other code leaves the purchase
                                // unrecorded and unreported.
                                purchases.add(purchase);
                                listener.onPurchased(purchase);
                                DebugLog.logInfo(Strings.StringDecoder.decode(new byte[]{},
                                        ""), Strings.StringDecoder.decode(new byte[]{},
                                        "") + purchase.getOriginalJson());
                                trackPurchase(purchase, Strings.StringDecoder.decode(new byte[]{},
                                        ""));
                            }
                        }
                    });
        }
        // Runs right after the asynchronous call is issued, so it logs before either callback has
        // fired.
        DebugLog.logDebug(LOG_TAG, Strings.StringDecoder.decode(new byte[]{},
                "") + purchase
                + Strings.StringDecoder.decode(new byte[]{},
                "") + purchase.getSignature()
                + purchase.isAutoRenewing()
        );


    }

    /**
     * Reports a confirmed purchase, but only when the first product id has cached details.
     * Otherwise it returns without tracking. codeStr picks the tracking code: the default one,
     * unless codeStr equals one specific string.
     */
    private void trackPurchase(Purchase purchase, String codeStr) {
        if (purchase == null) {
            return;
        }

        final ArrayList<String> skus = purchase.getSkus();
        if (skus.isEmpty()) {
            return;
        }

        final SkuDetails skuDetails = getSkuDetails(skus.get(0));
        if (skuDetails == null) {
            return;
        }

        String trackingCode = Strings.StringDecoder.decode(new byte[]{},
                "");
        if (TextUtils.equals(codeStr, Strings.StringDecoder.decode(new byte[]{},
                ""))) {
            trackingCode = Strings.StringDecoder.decode(new byte[]{},
                    "");
        }
        // Micros are millionths of the currency unit. For example, 4990000 micros divided by
        // 1000000.0 gives a price of 4.99.
        final double price = skuDetails.getPriceAmountMicros() / 1000000.0;
        final String currency = skuDetails.getPriceCurrencyCode();
        final String orderId = purchase.getOrderId();
        try {
            // Each report has its own try block, so an exception from the first still lets the
            // second run.
            zenviLix.AdjustTracker.trackMappedEvent(trackingCode, price, currency, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            zenviLix.CrashReporter.logEvent(AppState.context.getApplicationContext(), trackingCode,
                    skuDetails.getDescription()
                            + Strings.StringDecoder.decode(new byte[]{},
                            "")
                            + currency
                            + Strings.StringDecoder.decode(new byte[]{},
                            "")
                            + skuDetails.getPriceAmountMicros()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While disconnected, each call starts its own connection attempt, and r runs only if that
     * setup returns OK. On any other result r is dropped without notice.
     */
    private void runWhenConnected(Runnable r) {
        if (connected) {
            r.run();
        } else {
            startConnection(r);
        }
    }

    /**
     * Returns the store's formatted price string, or an empty string when the id is not cached or
     * maps to null.
     */
    public String getSkuPrice(String productId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(productId)) {
                final SkuDetails skuDetails = skuDetailsMap.get(productId);
                return skuDetails != null ? skuDetails.getPrice() : "";
            } else {
                return "";
            }
        }
    }

    /**
     * When skuType equals one particular type string, it first checks subscription support and
     * returns silently if the feature is unsupported.
     */
    public void queryPurchases(final String skuType) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                if (skuType.equals(Strings.StringDecoder.decode(new byte[]{},
                        ""))) {
                    if (!isSubscriptionSupported()) {
                        return;
                    }
                }
                try {
                    // The query runs synchronously inside the runnable. Any exception from it or
                    // from processing is caught and printed, so nothing escapes to the connection
                    // callback.
                    Purchase.PurchasesResult responseResult = billingClient.queryPurchases(skuType);
                    DebugLog.logDebug(Strings.StringDecoder.decode(new byte[]{},
                            ""), Strings.StringDecoder.decode(new byte[]{},
                            "") + responseResult.getResponseCode()
                            + Strings.StringDecoder.decode(new byte[]{},
                            "") + responseResult.getPurchasesList());
                    processPurchaseHistory(responseResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // The listener hears every code first, whatever branch follows.
        int responseCode = billingResult.getResponseCode();
        listener.onResponseCode(responseCode);

        // An OK code with a null list falls through to the last branch and is only logged.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            DebugLog.logDebug(LOG_TAG,
                    Strings.StringDecoder.decode(new byte[]{},
                            ""));
            Toast.makeText(activity, Strings.StringDecoder.decode(new byte[]{},
                    ""), Toast.LENGTH_SHORT).show();
        } else {
            DebugLog.logDebug(LOG_TAG, Strings.StringDecoder.decode(new byte[]{},
                    "") + responseCode + billingResult.getDebugMessage());
        }
    }

    /**
     * The value passed as sku is used as the purchase token for the consume. It is added to
     * subscribingSkus before the asynchronous consume is issued, so even a failed consume blocks a
     * retry of the same value on this instance.
     */
    public void consumeProduct(final String sku, final String s) {
        // each token is consumed at most once per instance
        if (subscribingSkus == null) {
            subscribingSkus = new HashSet<>();
        } else if (subscribingSkus.contains(sku)) {
            DebugLog.logInfo(LOG_TAG,
                    Strings.StringDecoder.decode(new byte[]{},
                            ""));
            return;
        }

        subscribingSkus.add(sku);
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // This s is the callback's own parameter, which shadows the outer s, so onConsumed
                // receives the token reported back by the store together with its response code.
                BillingManager2.this.listener.onConsumed(s, billingResult.getResponseCode());
            }
        };

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                final ConsumeParams.Builder params = ConsumeParams.newBuilder();
                params.setPurchaseToken(sku);
                billingClient.consumeAsync(params.build(), listener);
            }
        });
    }

    /**
     * Records the ids by type before querying, so isSubscription can classify them even if the
     * query fails. The caller's callback always gets the raw result, including failures and null
     * lists, after any caching is done.
     */
    public void querySkuDetails(final String skuType, final List<String> skus, final SkuDetailsResponseListener callback) {
        if (TextUtils.equals(Strings.StringDecoder.decode(new byte[]{},
                ""), skuType)) {
            inAppSkus.addAll(skus);
        } else {
            subsSkus.addAll(skus);
        }

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skus).setType(skuType);
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == 0
                                && list != null) {
                            synchronized (skuDetailsMap) {
                                for (SkuDetails skuDetails : list) {
                                    DebugLog.logDebug(Strings.StringDecoder.decode(new byte[]{},
                                            ""), Strings.StringDecoder.decode(new byte[]{},
                                            "") + skuDetails);
                                    // A later response for the same id replaces the earlier
                                    // details.
                                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                }
                            }
                        }
                        callback.onSkuDetailsResponse(billingResult, list);
                    }
                });

            }
        });
    }

    public void startConnection(final Runnable listener) {
        // Every setup result is stored in billingResponseCode, but connected and the runnable are
        // touched only on OK. On disconnect only connected is cleared.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Strings.StringDecoder.decode(new byte[]{},
                        "");
                new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{},
                        "")).append(responseCode);
                if (responseCode == 0) {
                    connected = true;
                    if (listener != null) {
                        listener.run();
                    }
                }
                billingResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    /**
     * Empty oldSku and token send launchBillingFlowWithUpgrade down its plain branch.
     */
    public boolean launchBillingFlow(SkuDetails skuDetails) {
        return launchBillingFlowWithUpgrade(skuDetails, "", "");
    }

    /**
     * Returns false without launching unless the last setup was OK. Upgrade parameters are used
     * only when both oldSku and purchaseToken are non-empty. True means the flow was launched, and
     * the purchase itself arrives later in onPurchasesUpdated.
     */
    public boolean launchBillingFlowWithUpgrade(SkuDetails skuDetails, String oldSku, String purchaseToken) {
        if (!isReady()) {
            return false;
        }
        new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{},
                "")).append(oldSku).append(Strings.StringDecoder.decode(new byte[]{},
                "")).append(purchaseToken);
        BillingFlowParams flowParams;
        if (!TextUtils.isEmpty(oldSku) && !TextUtils.isEmpty(purchaseToken)) {
            flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setOldSku(oldSku, purchaseToken).build();
        } else {
            flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        }

        final BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        // Only code 0 counts as launched. For example, a non-OK code from a failed launch returns
        // false.
        return result.getResponseCode() == 0;
    }

    boolean isReady() {
        // Reads the last setup result, not the connected flag, so it can stay true after a
        // disconnect until a new setup reports another code.
        return billingResponseCode == 0;
    }

    /** The product can be bought: billing is connected and its details are known. */
    public boolean canPurchase(String sku) {
        // Details come only from querySkuDetails, so this is false before a successful query even
        // while connected.
        return isReady() && getSkuDetails(sku) != null;
    }

    /** Checks the store's signature (base64, SHA1withRSA) of signedData with the app's base64 public key. */
    public boolean verifySignature(String signedData, String signature, String publicKeyBase64) {
        // Any empty input returns false before any key parsing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(publicKeyBase64)) {
            return false;
        }
        try {
            // The key text must be base64 of an X.509 SubjectPublicKeyInfo encoding, which
            // X509EncodedKeySpec expects.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Malformed base64, a bad key and a failed check all end as false, so callers cannot
            // tell a malformed input from a wrong signature.
            return false;
        }
    }

    /**
     * Returns the product description, or an empty string when the id is not cached or maps to
     * null.
     */
    public String getSkuDescription(String skuId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(skuId)) {
                final SkuDetails skuDetails = skuDetailsMap.get(skuId);
                return skuDetails != null ? skuDetails.getDescription() : "";
            } else {
                return "";
            }
        }
    }

    /**
     * Classifies a purchase by its first product id. An empty id list gives false, so
     * handlePurchase consumes it. Cached details decide by their type. Without details, it falls
     * back to membership in subsSkus or a prefix match on the id.
     */
    public boolean isSubscription(Purchase purchase) {
        synchronized (skuDetailsMap) {
            final ArrayList<String> skus = purchase.getSkus();
            if (skus.isEmpty()) {
                return false;
            }

            final String sku = skus.get(0);

            if (skuDetailsMap.containsKey(sku)) {
                final SkuDetails skuDetails = skuDetailsMap.get(sku);
                return TextUtils.equals(skuDetails.getType(), Strings.StringDecoder.decode(new byte[]{},
                        ""));
            } else {
                return subsSkus.contains(sku)
                        || sku.startsWith(Strings.StringDecoder.decode(new byte[]{},
                        ""));
            }
        }
    }

    /**
     * Returns 0 when the id is not cached, so a 0 cannot be told apart from a missing entry.
     */
    public long getSkuPriceMicros(String skuId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(skuId)) {
                final SkuDetails skuDetails = skuDetailsMap.get(skuId);
                return skuDetails != null ? skuDetails.getPriceAmountMicros() : 0;
            } else {
                return 0;
            }
        }
    }

    public void endConnection() {
        DebugLog.logDebug(LOG_TAG,
                Strings.StringDecoder.decode(new byte[]{},
                        ""));

        // Closes and drops the client only when it reports ready. Otherwise the client is left as
        // it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Returns the activity given to the constructor.
     */
    public Context getContext() {
        return activity;
    }

    /**
     * Returns null for any id that no successful querySkuDetails response has cached.
     */
    public SkuDetails getSkuDetails(String skuId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(skuId)) {
                return skuDetailsMap.get(skuId);
            }
            return null;
        }
    }

    public interface ResponseCallback {
        void onResult(int responseCode);
    }

    /**
     * A synchronous feature check, also used by queryPurchases and refreshPurchases. It returns
     * true only for code 0 and logs any other code.
     */
    public boolean isSubscriptionSupported() {
        final BillingResult result = billingClient.isFeatureSupported(Strings.StringDecoder.decode(new byte[]{},
                ""));
        if (result.getResponseCode() != 0) {
            final String msg = Strings.StringDecoder.decode(new byte[]{},
                    "");
            DebugLog.logDebug(LOG_TAG, msg + result.getResponseCode());
        }
        return result.getResponseCode() == 0;
    }

    /**
     * Returns false when the id has no cached details. Otherwise the launch happens while holding
     * the map lock, so cache writes wait until launchBillingFlowWithUpgrade returns.
     */
    public boolean launchBillingFlowForSku(String sku, String oldSku, String oldPurchaseToken) {
        synchronized (skuDetailsMap) {
            if (!skuDetailsMap.containsKey(sku)) {
                return false;
            } else {
                return launchBillingFlowWithUpgrade(skuDetailsMap.get(sku), oldSku, oldPurchaseToken);
            }
        }
    }

    public boolean launchBillingFlowForSku(String sku) {
        return launchBillingFlowForSku(sku, "", "");
    }

    /**
     * Queries one purchase type, adds the second type's purchases when subscriptions are
     * supported, then replays the combined list. The combined result keeps the first query's code,
     * so if that query failed, processPurchaseHistory drops everything, including the added
     * purchases. For example, with OK results holding two and one purchases, three purchases get
     * handled.
     */
    public void refreshPurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // The later log lines report time elapsed since this point, so the second figure
                // includes both queries.
                long startTime = System.currentTimeMillis();
                Purchase.PurchasesResult inAppResult = billingClient.queryPurchases(Strings.StringDecoder.decode(new byte[]{}, ""));
                DebugLog.logInfo(Strings.StringDecoder.decode(new byte[]{},
                        ""), Strings.StringDecoder.decode(new byte[]{},
                        "")
                        + (System.currentTimeMillis() - startTime)
                        + Strings.StringDecoder.decode(new byte[]{},
                        ""));
                // merge subscription purchases into the in-app result when supported
                if (isSubscriptionSupported()) {
                    Purchase.PurchasesResult subsResult = billingClient.queryPurchases(Strings.StringDecoder.decode(new byte[]{}, ""));
                    DebugLog.logInfo(Strings.StringDecoder.decode(new byte[]{},
                            ""), Strings.StringDecoder.decode(new byte[]{},
                            "")
                            + (System.currentTimeMillis() - startTime)
                            + Strings.StringDecoder.decode(new byte[]{},
                            ""));
                    DebugLog.logInfo(Strings.StringDecoder.decode(new byte[]{},
                            ""), Strings.StringDecoder.decode(new byte[]{},
                            "")
                            + subsResult.getResponseCode()
                            + Strings.StringDecoder.decode(new byte[]{},
                            "")
                            + subsResult.getPurchasesList().size());
                    if (subsResult.getResponseCode() == 0) {
                        // Appends in place to the first result's list, which is the list
                        // processPurchaseHistory later passes on.
                        inAppResult.getPurchasesList().addAll(subsResult.getPurchasesList());
                    } else {
                        DebugLog.logWarning(Strings.StringDecoder.decode(new byte[]{},
                                ""), Strings.StringDecoder.decode(new byte[]{},
                                ""), null);
                    }
                } else if (inAppResult.getResponseCode() == 0) {
                    // Reached only when subscriptions are unsupported and the first query
                    // succeeded.
                    DebugLog.logInfo(Strings.StringDecoder.decode(new byte[]{},
                            ""), Strings.StringDecoder.decode(new byte[]{},
                            ""));
                } else {
                    // Unsupported subscriptions together with a failed first query.
                    // processPurchaseHistory will then return without handling anything.
                    DebugLog.logDebug(Strings.StringDecoder.decode(new byte[]{},
                            ""), Strings.StringDecoder.decode(new byte[]{},
                            "") + inAppResult.getResponseCode());
                }
                // Both branches end here, so any purchase recorded earlier is cleared only when
                // the combined result is OK.
                processPurchaseHistory(inAppResult);
            }
        });
    }

    /**
     * Returns the product title, or an empty string when the id is not cached or maps to null.
     */
    public String getSkuTitle(String skuId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(skuId)) {
                final SkuDetails skuDetails = skuDetailsMap.get(skuId);
                return skuDetails != null ? skuDetails.getTitle() : "";
            } else {
                return "";
            }
        }
    }

    public int getResponseCode() {
        // Returns UNSET_CODE (-1) before the first setup finishes, and after that the latest setup
        // code.
        return billingResponseCode;
    }

    /**
     * Applies the same rule as the Purchase overload to a bare product id: cached details decide
     * by their type, otherwise it checks subsSkus membership or the prefix.
     */
    public boolean isSubscription(String skuId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(skuId)) {
                final SkuDetails skuDetails = skuDetailsMap.get(skuId);
                return TextUtils.equals(skuDetails.getType(), Strings.StringDecoder.decode(new byte[]{},
                        ""));
            } else {
                return subsSkus.contains(skuId)
                        || skuId.startsWith(Strings.StringDecoder.decode(new byte[]{},
                        ""));
            }
        }
    }
}
