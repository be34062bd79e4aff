/*
 * Receives plugin events and relays each one, with the same argument, to one method of the object
 * returned by OooO0OO_2.OooO00o(). The adapter passes a new instance to FlurryAndroidPlugin.init,
 * so init results and the interstitial, banner, billing, reward and invite events all arrive back
 * through it. It keeps no state of its own.
 */
package app.flurry;

import com.flurry.android.sdk.OooO0OO_2;
import com.flurry.plugin.android.FlurryAndroidPluginApi;

public class FlurryPluginCallbacks implements FlurryAndroidPluginApi {
    /**
     * An init failure forwards the plugin's error text unchanged, while the success case in the
     * next method passes no argument.
     */
    @Override
    public void onPluginInitFailed(String error) {
        OooO0OO_2.OooO00o().OooOOo(error);
    }

    @Override
    public void onPluginInitSuccess() {
        OooO0OO_2.OooO00o().OooOOoo();
    }

    @Override
    public void onInterstitialAdClicked(String adSpaceId) {
        OooO0OO_2.OooO00o().OooOO0O(adSpaceId);

    }

    @Override
    public void onInterstitialAdShow(String adSpaceId) {
        OooO0OO_2.OooO00o().OooOOO0(adSpaceId);
    }

    @Override
    public void onInterstitialAdClose(String adSpaceId) {
        OooO0OO_2.OooO00o().OooOO0o(adSpaceId);
    }

    @Override
    public void onBannerClicked(String adSpaceId) {
        OooO0OO_2.OooO00o().OooO0Oo(adSpaceId);
    }

    @Override
    public void onBannerShow(String adSpaceId) {
        OooO0OO_2.OooO00o().OooO0o(adSpaceId);
    }

    @Override
    public void onBannerClose(String adSpaceId) {
        OooO0OO_2.OooO00o().OooO0o0(adSpaceId);
    }
    
    /**
     * From here to onInviteCode, the boolean returned by the OooO0OO_2 instance becomes the
     * plugin's return value, so that method alone decides what the plugin sees.
     */
    @Override
    public boolean onBillingSubscribeUpdated(String transId) {
        return OooO0OO_2.OooO00o().OooOO0(transId);
    }

    @Override
    public boolean onBillingSubscribeItemDetails(String s) {
        return OooO0OO_2.OooO00o().OooO(s);
    }
    @Override
    public boolean onBillingIapUnconsumedItemUpdated(String transId) {
        return OooO0OO_2.OooO00o().OooO0oo(transId);
    }

    @Override
    public boolean onBillingIapItemDetails(String s) {
        return OooO0OO_2.OooO00o().OooO0oO(s);
    }

    @Override
    public boolean onStuffTurnChanged(boolean tag) {
        return OooO0OO_2.OooO00o().OooOo(tag);
    }

    @Override
    public boolean onInviteCode(String tag) {
        return OooO0OO_2.OooO00o().OooOOO(tag);
    }

    /**
     * The reward and video callbacks pass their string through and, unlike the billing ones, give
     * no result back.
     */
    @Override
    public void onReward(String reward) {
        OooO0OO_2.OooO00o().OooOo00(reward);
    }

    @Override
    public void onRewardedVideoAdPlayStart(String aid) {
        OooO0OO_2.OooO00o().OooOo0o(aid);
    }

    @Override
    public void onRewardedVideoAdClosed(String aid) {
        OooO0OO_2.OooO00o().OooOo0(aid);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String aid) {
        OooO0OO_2.OooO00o().OooOo0O(aid);
    }

}
