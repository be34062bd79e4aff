/*
 * Every void callback does nothing, and every boolean callback returns false, so callers see each
 * event as not taken. None of the json arguments is read, and the instance holds no state.
 */
package defaults;

import com.flurry.plugin.android.FlurryAndroidPluginApi;

/**
 * The plugin API before init hands the real one: it takes every call and accepts nothing.
 */
public class DefaultPluginApi implements FlurryAndroidPluginApi {

    /**
     * Init success and failure are both ignored, so this placeholder never changes state whatever
     * order the calls come in.
     */
    @Override
    public void onPluginInitSuccess() {
    }

    @Override
    public void onPluginInitFailed(String json) {
    }

    /**
     * Each boolean callback, from here through onInviteCode, answers false no matter what it is
     * given.
     */
    @Override
    public boolean onStuffTurnChanged(boolean enabled) {
        return false;
    }

    @Override
    public boolean onBillingIapUnconsumedItemUpdated(String json) {
        return false;
    }

    @Override
    public boolean onBillingSubscribeUpdated(String json) {
        return false;
    }

    @Override
    public boolean onBillingIapItemDetails(String json) {
        return false;
    }

    @Override
    public boolean onBillingSubscribeItemDetails(String json) {
        return false;
    }

    @Override
    public boolean onInviteCode(String json) {
        return false;
    }

    /**
     * The rewarded video, interstitial and banner callbacks drop their event JSON; nothing is
     * recorded or forwarded.
     */
    @Override
    public void onRewardedVideoAdPlayStart(String json) {
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String json) {
    }

    @Override
    public void onRewardedVideoAdClosed(String json) {
    }

    @Override
    public void onReward(String json) {
    }

    @Override
    public void onInterstitialAdShow(String json) {
    }

    @Override
    public void onInterstitialAdClicked(String json) {
    }

    @Override
    public void onInterstitialAdClose(String json) {
    }

    @Override
    public void onBannerShow(String json) {
    }

    @Override
    public void onBannerClose(String json) {
    }

    @Override
    public void onBannerClicked(String json) {
    }
}
