// Stand-in for Play Billing 4.x (com.android.billingclient:billing, not served): the client of the
// Play store's billing service. It answers unpaid: it holds no purchase, and a purchase flow ends
// as cancelled by the user. Only a test's own call (setPurchaseForTest) gives it a purchase, which
// it then reports to the connected clients as Play does when a purchase completes. Product
// details are answered for each product asked, with its id and type, a price of $0.99 (USD) and
// the id as title and description. Answers come on the main thread, as the real client's do; a
// purchase flow's end is printed on System.out for the launch example.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;
    private static final int SERVICE_DISCONNECTED = -1;
    /** The store's price of every product: the details carry it as the store shows it. */
    private static final String PRICE = "$0.99";
    private static final long PRICE_MICROS = 990000L;
    private static final String CURRENCY = "USD";

    /** The store's side: purchases owned, by product type. */
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static final List<BillingClient> clients = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test only: the store now owns {@code purchase} (of type "inapp" or "subs"), as after a paid
     * purchase flow; connected clients get it through their PurchasesUpdatedListener.
     */
    public static void setPurchaseForTest(String skuType, Purchase purchase) {
        final List<BillingClient> connected;
        synchronized (BillingClient.class) {
            listOf(owned, skuType).add(purchase);
            connected = new ArrayList<>(clients);
        }
        for (final BillingClient client : connected) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    client.purchasesUpdatedListener.onPurchasesUpdated(result(OK), Collections.singletonList(purchase));
                }
            });
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        synchronized (BillingClient.class) {
            ready = true;
            if (purchasesUpdatedListener != null && !clients.contains(this)) {
                clients.add(this);
            }
        }
        // Setup always succeeds here and onBillingServiceDisconnected is never called, unlike Play
        // Billing, whose connection can fail or later drop.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(OK));
            }
        });
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            ready = false;
            clients.remove(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Every feature counts as supported while connected, whatever is asked, while Play Billing
        // answers for each feature.
        return result(ready ? OK : SERVICE_DISCONNECTED);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            answer(listener, result(SERVICE_DISCONNECTED), null);
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new org.json.JSONObject()
                        .put("productId", sku).put("type", params.getSkuType())
                        .put("price", PRICE).put("price_amount_micros", PRICE_MICROS)
                        .put("price_currency_code", CURRENCY).put("title", sku)
                        .put("description", sku).toString()));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, result(OK), details);
    }

    private void answer(final SkuDetailsResponseListener listener, final BillingResult result, final List<SkuDetails> details) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(SERVICE_DISCONNECTED), new ArrayList<Purchase>());
        }
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(result(OK), new ArrayList<>(listOf(owned, skuType)));
        }
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final BillingResult result = result(!ready ? SERVICE_DISCONNECTED : take(token) ? OK : ITEM_NOT_OWNED);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, token);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = result(!ready ? SERVICE_DISCONNECTED : acknowledge(params.getPurchaseToken()) ? OK : ITEM_NOT_OWNED);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** Starts the flow; the user leaves it without paying, so the listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(SERVICE_DISCONNECTED);
        }
        final String sku = params.skuDetails != null ? params.skuDetails.getSku() : "";
        if (purchasesUpdatedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("play-billing: purchase flow for " + sku + " cancelled by the user, unpaid");
                    purchasesUpdatedListener.onPurchasesUpdated(result(USER_CANCELED), null);
                }
            });
        }
        return result(OK);
    }

    private static synchronized Purchase find(String token) {
        for (List<Purchase> purchases : owned.values()) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /** The owned purchase of this token is acknowledged from now on; false when none is owned. */
    private static synchronized boolean acknowledge(String token) {
        Purchase purchase = find(token);
        if (purchase == null) {
            return false;
        }
        purchase.acknowledged = true;
        return true;
    }

    private static synchronized boolean take(String token) {
        Purchase purchase = find(token);
        if (purchase == null) {
            return false;
        }
        for (List<Purchase> purchases : owned.values()) {
            purchases.remove(purchase);
        }
        return true;
    }

    private static <T> List<T> listOf(Map<String, List<T>> byType, String skuType) {
        List<T> list = byType.get(skuType);
        if (list == null) {
            list = new ArrayList<>();
            byType.put(skuType, list);
        }
        return list;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Does nothing here, and build() checks nothing, while Play Billing's build() throws
         * IllegalArgumentException when pending purchases were not enabled or no listener was set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
