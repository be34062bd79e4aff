/*
 * Adds impression, show-failure and reward-earned events to the common ad callbacks.
 */
package app.ads;

public interface RewardedAdListener extends AdListener {
    void onAdImpression();
    void onAdFailedToShow(int code, String message);
    void onUserEarnedReward();
}
