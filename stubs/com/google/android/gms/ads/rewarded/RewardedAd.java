// Stand-in for Google Mobile Ads (play-services-ads): a rewarded ad. load answers through the
// RewardedAdLoadCallback; show runs the FullScreenContentCallback and grants the reward to the
// OnUserEarnedRewardListener before the ad is dismissed (see TestAdServer).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.TestAdServer;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final RewardedAdLoadCallback loadCallback) {
        TestAdServer.load(adUnitId, () -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * The activity is ignored here, and the reward granted carries no amount or type, unlike the
     * SDK's.
     */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        TestAdServer.show(fullScreenContentCallback, shown,
                () -> rewardListener.onUserEarnedReward(new RewardItem() {
                }));
        shown = true;
    }
}
