/*
 * Static bridge between the tracking side and BillingManager. init ties billing to one activity at
 * a time and stores the result callback in AppState. setCodes registers the product ids and
 * remembers which are page codes. Price, title and readiness queries are read from BillingManager.
 * recordStop ends the connection when that activity finishes, so the next init connects again.
 */
package Sydavik;

import android.app.Activity;

import app.util.Callback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Billing for the tracking side: connects BillingManager to an activity and reports to the
 * callback; codes are product ids, the page codes being the subscriptions.
 */
public class PageRecorder {
    /**
     * Grows with each setCodes call and is never cleared; duplicate codes collapse.
     */
    private static final Set<String> pageCodes = new HashSet<>();

    /** Billing runs on the activity last given; a new activity gets a new connection. */
    public static void init(Activity activity, Callback callback) {
        // The callback is replaced on every call, even when the activity is unchanged.
        AppState.billingManager = callback;
        // The same activity keeps its existing connection; no reconnect happens.
        if (activity == AppState.activity) {
            return;
        }
        if (AppState.activity != null) {
            // The old activity is disconnected before the new one connects, so at most one
            // connection is open.
            BillingManager.getInstance().disconnect(AppState.activity);
        }
        AppState.activity = activity;
        AppState.context = activity;
        BillingManager.getInstance().connect(activity);
    }

    /** Purchases are made under the product codes of this config version. */
    public static void setConfigVersion(String version) {
        AppState.purchaseSource = version;
    }

    public static void setCodes(String[] codes, String[] pages) {
        // null pages leave the set untouched, but both arrays still go to setSkus.
        if (pages != null) {
            pageCodes.addAll(Arrays.asList(pages));
        }
        BillingManager.getInstance().setSkus(codes, pages);
    }

    /** Asks the store again for the purchases owned. */
    public static void refresh() {
        BillingManager.getInstance().queryPurchases();
    }

    /** The product's price, "" until its details are known. */
    public static String getRecord(String code) {
        return BillingManager.getInstance().getSkuPrice(code);
    }

    /** The product's title. */
    public static String getSummary(String code) {
        return BillingManager.getInstance().getSkuTitle(code);
    }

    public static boolean isReady() {
        return BillingManager.getInstance().isReady();
    }

    public static boolean isPageCode(String code) {
        return pageCodes.contains(code);
    }

    /** The server recorded the product as shown: the purchase flow starts. */
    public static void markExposed(String code) {
        recordPage(code);
    }

    /** Starts the purchase flow of the product, once billing is connected and knows it. */
    public static void recordPage(String code) {
        // Nothing happens unless canPurchase accepts the code.
        if (BillingManager.getInstance().canPurchase(code)) {
            BillingManager.getInstance().isProductPurchased(code);
        }
    }

    public static void recordActivity(Activity activity) {
        BillingManager.getInstance().onResume(activity);
    }

    /** Billing ends with the activity it runs on. */
    public static void recordStop(Activity activity) {
        // Only the billing activity, and only while it is finishing, ends the connection; pausing
        // or backgrounding it does not. Clearing the activity lets the next init connect afresh.
        if (activity == AppState.activity && activity.isFinishing()) {
            BillingManager.getInstance().disconnect(activity);
            AppState.activity = null;
        }
    }
}
