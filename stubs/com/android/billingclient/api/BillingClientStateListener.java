// Stand-in for Play Billing 4.x (com.android.billingclient:billing, not served): a listener of
// BillingClient's answers.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
