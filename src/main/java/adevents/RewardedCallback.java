/*
 * Callback for rewarded chain events; onAdRewarded is the event that grants the reward.
 */
package adevents;

import adinfo.RewardedAdInfo;

/**
 * Events of the rewarded ad chain (TaskManager's rewarded adapters).
 */
public interface RewardedCallback {
    void onAdLoaded(RewardedAdInfo adInfo);

    void onAdClosed(RewardedAdInfo adInfo);

    void onAdFailed(RewardedAdInfo adInfo);

    void onAdRewarded(RewardedAdInfo adInfo);
}
