/*
 * Callbacks for billing results passed as strings (subscription and in-app transaction ids, item
 * detail payloads), plus a boolean turn change and an invite code.
 */
package app.flurry;

public interface BillingListener {
    void onBillingSubscribeUpdated(String transId);
    void onBillingSubscribeItemDetails(String productItemDetails);
    void onBillingIapUnconsumedItemUpdated(String transId);
    void onBillingIapItemDetails(String productItemDetails);
    void onStuffTurnChanged(boolean result);
    void onInviteCode(String inviteCode);
}
