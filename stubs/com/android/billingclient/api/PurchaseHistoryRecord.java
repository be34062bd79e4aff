// Stand-in for Play Billing 4.x (com.android.billingclient:billing, not served): one entry of the
// purchase history; the type only, as the app's PurchaseHistoryListener names it and nothing
// queries the history.
package com.android.billingclient.api;

/**
 * Empty in this stub, unlike Play Billing, whose record carries its JSON, signature, purchase
 * token and purchase time.
 */
public class PurchaseHistoryRecord {
}
