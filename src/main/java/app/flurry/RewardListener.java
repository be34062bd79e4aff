/*
 * Callbacks for a rewarded video: the reward itself, playback start, closing and clicks, each
 * given an id string.
 */
package app.flurry;

public interface RewardListener {
    void onReward(String aid);
    void onRewardedVideoAdPlayStart(String aid);
    void onRewardedVideoAdClosed(String aid);
    void onRewardedVideoAdPlayClicked(String aid);
}
