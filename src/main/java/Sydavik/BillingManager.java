/*
 * Adapts a BillingManager2 helper to the shared AppState.billingManager callback through a lazily
 * created singleton. connect must run first, because it creates the helper that every other call
 * uses. setSkus records product and subscription ids and starts detail queries; their responses
 * set the flags that isReady checks and call onDone once both kinds are done. Purchases reported
 * to onPurchased are sorted by those id sets: subscriptions go to onError with a JSON payload, and
 * one-time products go to onResult with the original JSON and signature.
 */
package Sydavik;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import garroMex.Analytics;

import zenviLix.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

class BillingManager implements BillingManager2.BillingListener {

    private static String logTag = "";
    private BillingManager2 billingHelper;
    /**
     * The queried flags start true so that a product kind that is never queried blocks neither
     * readiness nor onDone. A query sets its flag false, and only a successful response sets it
     * back to true.
     */
    private boolean inAppQueried = true;
    private boolean subsQueried = true;
    /**
     * Restored flags become true only on a successful response and are never reset, so they record
     * that each kind succeeded at least once.
     */
    private boolean inAppRestored = false;
    private boolean subsRestored = false;
    private Set<String> productIds = new ArraySet<>();
    private Set<String> subscriptionIds = new ArraySet<>();

    static {
        logTag = Strings.StringDecoder.decode(new byte[]{}, "");
    }

    public String getSkuPrice(String sku) {
        return billingHelper.getSkuPrice(sku);
    }

    /**
     * Ready needs a live, ready helper plus either both queried flags or both restored flags.
     * Example: after both kinds have succeeded once, a new setSkus call clears inAppQueried, but
     * resconf keeps the result true while that query runs.
     */
    public boolean isReady() {
        final boolean serviceOk = billingHelper != null && billingHelper.isReady();
        final boolean restoreConfirmed = inAppQueried && subsQueried;
        final boolean resconf = inAppRestored && subsRestored;
        boolean result = (billingHelper != null) && serviceOk && (restoreConfirmed || resconf);

        // Log message is built but never written
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result)
                .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(serviceOk)
                .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(inAppQueried)
                .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(subsQueried)
                .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(inAppRestored)
                .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(subsRestored);
        return result;
    }

    /**
     * Returns whatever launchBillingFlowForSku returns for sku.
     */
    public boolean isProductPurchased(String sku) {
        boolean result = billingHelper.launchBillingFlowForSku(sku);

        StringBuilder sb = new StringBuilder();
        sb.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result);
        return result;
    }

    /**
     * Does nothing without a helper or when the helper's response code is below zero, and then the
     * flags stay unchanged. A productType that matches the decoded constant counts as in-app; any
     * other value counts as subscription.
     */
    private void querySkuDetails(String productType, String[] skus) {
        if (billingHelper != null) {
            if (billingHelper.getResponseCode() > -1) {
                // Copies the array into its own ArrayList, so the helper receives a list that is
                // separate from the caller's array.
                final List<String> skuList= new ArrayList<>(Arrays.asList(skus));
                if (TextUtils.equals(Strings.StringDecoder.decode(new byte[]{}, ""), productType)) {
                    inAppQueried = false;
                } else {
                    subsQueried = false;
                }

                billingHelper.querySkuDetails(productType, skuList, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        // A null result counts as success. On the error branch result is therefore
                        // non-null, so getResponseCode and getDebugMessage can be read there.
                        if (result == null || result.getResponseCode() == 0) {
                            Strings.StringDecoder.decode(new byte[]{}, "");
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(productType);
                            if (list != null) {
                                Strings.StringDecoder.decode(new byte[]{}, "");
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(list.size());
                            }
                            if (TextUtils.equals(productType, Strings.StringDecoder.decode(new byte[]{}, ""))) {
                                inAppQueried = true;
                                inAppRestored = true;
                            } else {
                                subsQueried = true;
                                subsRestored = true;
                            }
                        } else {
                            Strings.StringDecoder.decode(new byte[]{}, "");
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(productType).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result.getResponseCode())
                                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result.getDebugMessage());
                        }
                        // Runs after every response, failures included, so onDone can fire more
                        // than once. Example: setSkus with both kinds makes the first success
                        // leave the other flag false, so no call happens; the second success sets
                        // both flags and fires onDone.
                        if (inAppQueried && subsQueried) {
                            AppState.billingManager.onDone();
                        }
                    }
                });
            }
        }
    }

    public boolean canPurchase(String sku) {
        return billingHelper!=null && billingHelper.canPurchase(sku);
    }

    /**
     * Each call builds a new helper with this object as its listener and replaces any earlier
     * reference.
     */
    public void connect(Activity activity) {
        billingHelper = new BillingManager2(activity, this);
    }

    /**
     * Null or empty arrays are skipped, so that kind's flags keep their current values. Ids
     * accumulate across calls, and duplicates collapse in the sets.
     */
    public void setSkus(String[] skus, String[] subsSkus) {
        Strings.StringDecoder.decode(new byte[]{}, "");
        if (skus != null && skus.length>0) {
            productIds.addAll(Arrays.asList(skus));
            querySkuDetails(Strings.StringDecoder.decode(new byte[]{}, ""), skus);
        }
        if (subsSkus != null && subsSkus.length>0) {
            subscriptionIds.addAll(Arrays.asList(subsSkus));
            querySkuDetails(Strings.StringDecoder.decode(new byte[]{}, ""), subsSkus);
        }
    }

    /**
     * Requires a response code of exactly zero, which is stricter than the check in
     * querySkuDetails, and then queries both purchase types in turn.
     */
    public void queryPurchases() {
        if (billingHelper != null && billingHelper.getResponseCode() == 0) {
            billingHelper.queryPurchases(Strings.StringDecoder.decode(new byte[]{}, ""));
            billingHelper.queryPurchases(Strings.StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * After this, canPurchase and isReady return false, and queries do nothing until connect is
     * called again.
     */
    public void disconnect(Activity activity) {
        if (billingHelper != null) {
            billingHelper.endConnection();
            billingHelper = null;
        }
    }

    public String getSkuTitle(String sku) {
        return billingHelper.getSkuTitle(sku);
    }

    public String getSkuDescription(String sku) {
        return billingHelper.getSkuDescription(sku);
    }

    public long getPriceMicros(String sku) {
        return billingHelper.getSkuPriceMicros(sku);
    }

    public boolean verifySignature(String signedData, String signature, String publicKeyBase64) {
        boolean result = billingHelper.verifySignature(signedData, signature, publicKeyBase64);

        StringBuilder sb = new StringBuilder();
        sb.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(result);
        return result;
    }

    @Override
    public void onConnected() {
    }

    /**
     * Forwards the helper's response code unchanged to the shared callback.
     */
    @Override
    public void onResponseCode(int responseCode) {
        AppState.billingManager.onCode(responseCode);
    }

    @Override
    public void onConsumed(String productId, int responseCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.StringDecoder.decode(new byte[]{}, ""))
                .append(productId).append(Strings.StringDecoder.decode(new byte[]{}, ""))
                .append(responseCode);
    }

    /**
     * Only the first sku of the purchase is handled, and an empty list returns before anything
     * else runs.
     */
    @Override
    public void onPurchased(final Purchase purchase) {
        ArrayList<String> skus = purchase.getSkus();

        StringBuilder sb = new StringBuilder();
        sb.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(skus);
        if (skus.isEmpty())  {
            Strings.StringDecoder.decode(new byte[]{}, "");
            return;
        }

        final String productId = skus.get(0);
        String log = logTag;

        DebugLog.logDebug(log, Strings.StringDecoder.decode(new byte[]{}, "") + purchase.toString());

        if (TextUtils.isEmpty(productId)) {
            Log.e(log, Strings.StringDecoder.decode(new byte[]{}, ""));
        } else if (billingHelper.isSubscription(purchase) && subscriptionIds.contains(productId)) {
            Strings.StringDecoder.decode(new byte[]{}, "");
            Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true);
            // If the original JSON fails to parse, payload stays empty and onError is still
            // called, with that empty string.
            String payload = "";
            try {
                JSONObject json = new JSONObject(purchase.getOriginalJson());
                json.put(Strings.StringDecoder.decode(new byte[]{}, ""), AppState.activity.getPackageName());
                payload = json.toString();
            } catch (Exception err) {
                err.printStackTrace();
            }
            AppState.billingManager.onError(payload);
        } else if (productIds.contains(productId)) {
            Strings.StringDecoder.decode(new byte[]{}, "");
            Analytics.trackCounter(Strings.StringDecoder.decode(new byte[]{}, ""), 1, true);
            AppState.billingManager.onResult(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    public void onResume(Activity activity) {
    }

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches InstanceHolder, and
     * the JVM's class initialisation guarantees that this happens exactly once.
     */
    private static final class InstanceHolder {
        static final  BillingManager INSTANCE = new  BillingManager();
    }

    public static  BillingManager getInstance() {
        return  BillingManager.InstanceHolder.INSTANCE;
    }

    private  BillingManager() {
    }
}
