// Stand-in for Play Billing 4.x (com.android.billingclient:billing, not served): a listener of
// BillingClient's answers.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
