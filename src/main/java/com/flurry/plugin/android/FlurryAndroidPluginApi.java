package com.flurry.plugin.android;

/**
 * Plugin Interface
 * <br>
 */
public interface FlurryAndroidPluginApi {
    /**
     * When the plugin is initialized successfully
     * <br>
     */
    void onPluginInitSuccess();

    /**
     * When the plugin initialization fails.
     * <br>
     *
     * @param json error information
     */
    void onPluginInitFailed(String json);

    /**
     * Message callback operations related to special switches
     * <br>
     * @param enabled True if enabled
     * @return True if processing successfully
     */
    boolean onStuffTurnChanged(boolean enabled);

    /**
     * in-app product purchase status update callback<br>
     * <br>
     *
     * @param json json string
     * @return True if successfully updated
     */
    boolean onBillingIapUnconsumedItemUpdated(String json);

    /**
     * Subscription status update callback <br>
     * <br>
     *
     * @param json json string
     * @return True if successfully updated
     */
    boolean onBillingSubscribeUpdated(String json);

    /**
     * Callback of the item details of "to be purchased" in-app products <br>
     * <br>
     *
     * @param json json string
     * @return True if successfully updated
     */
    boolean onBillingIapItemDetails(String json);

    /**
     * Unique item details callback for subscription products<br>
     * <br>
     *
     * @param json json string
     * @return True if processing successfully.
     */
    boolean onBillingSubscribeItemDetails(String json);

    /**
     * Unique invitation code callback information<br>
     * <br>
     *
     * @param json event data
     * @return True if processing successfully
     */
    boolean onInviteCode(String json);

    /**
     * Rewarded video ad display starts<br>
     * <br>
     *
     * @param json event data
     */
    void onRewardedVideoAdPlayStart(String json);

    /**
     * Rewarded video ad play click<br>
     * <br>
     *
     * @param json event data
     */
    void onRewardedVideoAdPlayClicked(String json);

    /**
     * Rewarded video ad close callback<br>
     * <br>
     *
     * @param s event data
     */
    void onRewardedVideoAdClosed(String s);

    /**
     * Rewarded video callback<br>
     * @param s event data
     */
    void onReward(String s);

    /**
     * Interstitial ad display callback<br>
     *
     * @param json event data
     */
    void onInterstitialAdShow(String json);

    /**
     * Interstitial ad click callback<br>
     * <br>
     *
     * @param json event data
     */
    void onInterstitialAdClicked(String json);

    /**
     * Interstitial ad close callback<br>
     * <br>
     *
     * @param json event data
     */
    void onInterstitialAdClose(String json);

    /**
     * Banner ad display callback<br>
     * <br>
     *
     * @param json event data
     */
    void onBannerShow(String json);

    /**
     * Banner ad close callback<br>
     * <br>
     * @param s event data
     */
    void onBannerClose(String s);

    /**
     * Banner ad click callback<br>
     * <br>
     * @param s event data
     */
    void onBannerClicked(String s);
}
