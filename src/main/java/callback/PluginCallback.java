/*
 * Callback for the plugin, covering init success or failure, the stuff-turn switch, and billing
 * lists of purchases, subscriptions and offers. It also receives rewarded, interstitial and banner
 * ad events as JSON, and a family of JSON messages, notices and signals. Billing lists use the
 * data.records types, and ad and message events carry JSON text.
 */
package callback;

import java.util.List;

import data.records.RecordMixed;
import data.records.RecordStrings;
import data.records.RecordStringsShort;

/**
 * What the SDK layer tells the plugin: its start, billing lists, ad events and messages.
 */
public interface PluginCallback {

    void onPluginInitSuccess();

    void onPluginInitFailed(String json);

    /**
     * Reports the new state of the switch and returns a boolean to the caller.
     */
    boolean onStuffTurnChanged(boolean enabled);

    /**
     * Purchases not yet consumed arrive as RecordStrings; subscriptions as RecordMixed.
     */
    boolean onBillingIapUnconsumedItemUpdated(List<RecordStrings> purchases);

    boolean onBillingSubscribeUpdated(List<RecordMixed> updatedSubscriptions);

    boolean onBillingIapItemDetails(List<RecordStringsShort> iapOffers);

    boolean onBillingSubscribeItemDetails(List<RecordStringsShort> subscriptionOffers);

    boolean onInviteCode(String json);

    /**
     * The four rewarded events arrive in the order of the ad's life: start, click, close and then
     * reward.
     */
    void onRewardedVideoAdPlayStart(String json);

    void onRewardedVideoAdPlayClicked(String json);

    void onRewardedVideoAdClosed(String json);

    void onReward(String json);

    boolean onJsonMessage(String json);

    boolean onJsonNotice(String json);

    boolean onJsonUpdate(String json);

    boolean onJsonResult(String json);

    boolean onJsonStatus(String json);

    boolean onJsonRequest(String json);

    boolean onJsonReport(String json);

    boolean onJsonPayload(String json);

    boolean onJsonSignal(String json);

    boolean onJsonChange(String json);

    void onInterstitialAdShow(String json);

    void onInterstitialAdClicked(String json);

    void onInterstitialAdClose(String json);

    void onBannerShow(String json);

    void onBannerClose(String json);

    void onBannerClicked(String json);
}
