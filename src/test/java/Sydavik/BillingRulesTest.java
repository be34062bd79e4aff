/*
 * Checks the rules beneath the billing jobs: only purchases whose acknowledge succeeds reach the
 * listener, a tracked purchase carries the store's price and currency, and a refresh reports owned
 * purchases but not consumed ones. Purchases are built from a token with purchase() and fed in as
 * the store would report them. Each test ends by consuming its purchases at the store, so they
 * drop out of what later refreshes report.
 */
package Sydavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import bPmhcog_aiface.SocketBridge;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import draveNix.ConfigStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the billing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    /**
     * purchase("x") gives orderId "GPA.x", productId test_item, purchaseToken "x" and
     * purchaseState 0; tests compare sent records against this exact string.
     */
    private static String purchase(String token) {
        return "{\"orderId\":\"GPA." + token + "\",\"productId\":\"test_item\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":0}";
    }

    /** The store's side: the purchase of this token is consumed (it stays in the history). */
    static void storeConsumes(Activity activity, String token) {
        // A separate client from the app's own, so the consume happens on the store's side and
        // does not go through the app's listener.
        BillingClient store = BillingClient.newBuilder(activity).build();
        store.startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult result) { }
            @Override public void onBillingServiceDisconnected() { }
        });
        store.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), new ConsumeResponseListener() {
            @Override public void onConsumeResponse(BillingResult result, String token) { }
        });
        store.endConnection();
        // Idling after endConnection runs the posted setup and consume work before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPurchaseWhoseAcknowledgeFailsIsNotReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Purchase> reported = new ArrayList<>();
        // The listener only collects what onPurchased receives; the other callbacks are not
        // checked here.
        BillingManager2 billing = new BillingManager2(activity, new BillingManager2.BillingListener() {
            @Override public void onResponseCode(int responseCode) { }
            @Override public void onConnected() { }
            @Override public void onConsumed(String sku, int responseCode) { }
            @Override public void onPurchased(Purchase purchase) { reported.add(purchase); }
        });
        // Lets the new BillingManager2 finish connecting before purchases are fed in.
        shadowOf(Looper.getMainLooper()).idle();
        // A purchase the store does not own: its acknowledge is refused.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(new Purchase(purchase("rules-unowned"), "signed")));
        shadowOf(Looper.getMainLooper()).idle();
        // The refused acknowledge keeps the purchase from onPurchased entirely.
        assertTrue(reported.isEmpty());
        // One the store owns is acknowledged and reported.
        BillingClient.setPurchaseForTest(BillingJobsTest.TYPE, new Purchase(purchase("rules-owned"), "signed"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one purchase arrives, the owned one; the earlier unowned one was not retried.
        assertEquals(1, reported.size());
        billing.endConnection();
        storeConsumes(activity, "rules-owned");
    }

    @Test
    public void aPurchaseIsTrackedWithThePriceCurrencyCode() throws Exception {
        DartSide dart = new DartSide();
        new FlurryHost(dart.activity).start();
        dart.idleFor(200);
        // The Adjust token of the purchase event, as the remote config gives it.
        HashMap<String, String> tokens = new HashMap<>();
        tokens.put(Strings.StringDecoder.decode(new byte[]{}, ""), "purchase-token");
        // The purchase event's Adjust token must be in the config before the purchase arrives, or
        // there is no token to track it under.
        ConfigStore.setConfig(tokens);
        // Counting first means only events caused by this purchase are inspected.
        int tracked = Adjust.getTrackedEventsForTest().size();
        BillingClient.setPurchaseForTest(BillingJobsTest.TYPE, new Purchase(purchase("rules-currency"), "signed"));
        dart.idleFor(100);
        List<AdjustEvent> events = Adjust.getTrackedEventsForTest();
        String revenue = events.subList(tracked, events.size()).toString();
        // The revenue and currency come from the store's price for test_item, $0.99 in USD, and
        // the order id from the purchase JSON.
        assertTrue(revenue, revenue.contains("revenue=0.99, currency=USD, orderId=GPA.rules-currency"));
        // Empties the config again so that later tests do not track purchases under this token.
        ConfigStore.setConfig(new HashMap<String, String>());
        storeConsumes(dart.activity, "rules-currency");
    }

    @Test
    public void refreshReportsThePurchasesOwnedNotThoseConsumed() throws Exception {
        DartSide dart = new DartSide();
        new FlurryHost(dart.activity).start();
        dart.idleFor(200);
        BillingClient.setPurchaseForTest(BillingJobsTest.TYPE, new Purchase(purchase("rules-consumed"), "signed"));
        BillingClient.setPurchaseForTest(BillingJobsTest.TYPE, new Purchase(purchase("rules-kept"), "signed"));
        dart.idleFor(100);
        // One of the two is consumed before the refresh, so it must drop out of what is reported.
        storeConsumes(dart.activity, "rules-consumed");
        int sent = SocketBridge.getInstance().getSentForTest().size();
        // The refresh sends a RecordRequest for each purchase the store still reports as owned.
        PageRecorder.refresh();
        dart.idleFor(100);
        List<String> records = BillingJobsTest.recordsSince(sent);
        assertTrue(records.contains(purchase("rules-kept")));
        assertFalse(records.contains(purchase("rules-consumed")));
        storeConsumes(dart.activity, "rules-kept");
    }
}
