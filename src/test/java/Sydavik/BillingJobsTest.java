/*
 * Checks the plug-in's billing jobs from a freshly started host: setup status, reported item
 * details, a flow the store cancels, a consume the server refuses, and a purchase forwarded to the
 * server. The requests sent to the billing server are read from SocketBridge's list of sent
 * requests. Each test notes that list's size first and inspects only what was added after it.
 * Purchases are consumed at the store afterwards so that they do not remain owned.
 */
package Sydavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bPmhcog_aiface.SocketBridge;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.prirenor.app.DartSide;
import com.prirenor.app.FlurryHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import request.RecordRequest;
import request.SubscribeRequest;

/** The billing jobs of the flurry plug-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    /** The product type as the app names it in its queries (a hidden string). */
    static final String TYPE = Strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * Field initialisers start the app and the host again for every test; billing setup only
     * completes once the looper is idled.
     */
    private final DartSide dart = new DartSide();
    private final FlurryHost flurry = new FlurryHost(dart.activity).start();

    /** Requests sent to the billing server since {@code from}. */
    static List<Object> sentSince(int from) {
        // The sublist is copied into a new list, so requests sent later do not change the result
        // the caller holds.
        List<Object> sent = SocketBridge.getInstance().getSentForTest();
        return new ArrayList<>(sent.subList(from, sent.size()));
    }

    /**
     * Keeps only RecordRequests and answers the purchase JSON each one carries, in the order sent.
     */
    static List<String> recordsSince(int from) {
        List<String> records = new ArrayList<>();
        for (Object request : sentSince(from)) {
            if (request instanceof RecordRequest) {
                records.add(((RecordRequest) request).entry.data);
            }
        }
        return records;
    }

    @Test
    public void isBillingInitSuccessIsFalseUntilBillingIsSetUp() throws Exception {
        // Before the looper runs, setup has not finished and the job answers false; after 200 ms
        // of idling it answers true.
        assertEquals(false, flurry.call("isBillingInitSuccess", Collections.emptyList()));
        dart.idleFor(200);
        assertEquals(true, flurry.call("isBillingInitSuccess", Collections.emptyList()));
    }

    @Test
    public void setupReportsTheItemDetailsWithTheStorePrices() {
        dart.idleFor(200);
        String heard = flurry.heard.toString();
        // The item's price from the store, $0.99, arrives in the description field and its id in
        // both name and summary.
        assertTrue(heard, heard.contains("item details [{\"name\":\"test_item\",\"value\":\"\",\"description\":\"$0.99\",\"summary\":\"test_item\"}]"));
        assertTrue(heard, heard.contains("subscription details [{\"name\":\"test_subscription\""));
    }

    @Test
    public void launchBillingFlowIsAnsweredUnpaid() throws Exception {
        dart.idleFor(200);
        // Taking the count first excludes the requests that setup itself sent.
        int sent = SocketBridge.getInstance().getSentForTest().size();
        flurry.call("launchBillingFlow", Arrays.<Object>asList("test_item"));
        dart.idleFor(100);
        // The store answered "cancelled by the user": the app says so, and nothing is bought.
        assertEquals(1, ShadowToast.shownToastCount());
        // No RecordRequest is sent and no unconsumed-items callback follows, so a cancelled flow
        // records no purchase.
        assertTrue(recordsSince(sent).isEmpty());
        assertFalse(flurry.heard.toString().contains("unconsumed items"));
    }

    @Test
    public void consumeBillingIapPurchaseOfAnUnknownItemIsRefusedByTheServer() throws Exception {
        dart.idleFor(200);
        int sent = SocketBridge.getInstance().getSentForTest().size();
        // The id arrives as the string "404"; the request below shows it sent as the long 404.
        flurry.call("consumeBillingIapPurchase", Arrays.<Object>asList("404"));
        dart.idleFor(100);
        List<Object> requests = sentSince(sent);
        assertEquals(1, requests.size());
        assertEquals(404L, ((SubscribeRequest) requests.get(0)).id);
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The refusal is seen only in the log, as the message "no such item"; no callback
            // tells the game.
            refused |= "no such item".equals(item.msg);
        }
        assertTrue(refused);
        assertFalse(flurry.heard.toString().contains("unconsumed items"));
    }

    @Test
    public void aPurchaseTheStoreReportsGoesToTheServer() throws Exception {
        dart.idleFor(200);
        int sent = SocketBridge.getInstance().getSentForTest().size();
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"test_item\",\"purchaseToken\":\"jobs-1\",\"purchaseState\":0}";
        // Makes the store report a new purchase, which the app forwards to the server on its own.
        BillingClient.setPurchaseForTest(TYPE, new Purchase(json, "signed"));
        dart.idleFor(100);
        List<Object> requests = sentSince(sent);
        assertEquals(1, requests.size());
        RecordRequest.Entry entry = ((RecordRequest) requests.get(0)).entry;
        // The server gets the purchase JSON exactly as the store gave it, with the signature in
        // code and this app's package name.
        assertEquals(json, entry.data);
        assertEquals("signed", entry.code);
        assertEquals(dart.activity.getPackageName(), entry.packageName);
        // Consumed at the store so it is no longer among the owned purchases that a later refresh
        // would report.
        BillingRulesTest.storeConsumes(dart.activity, "jobs-1");
    }
}
