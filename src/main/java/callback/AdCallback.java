/*
 * Callback for an ad manager's events, each carrying the placement the ad was shown for.
 */
package callback;

/**
 * What an ad manager reports about its ad, with the placement the ad was shown for.
 */
public interface AdCallback {
    void onAdLoaded(String placement);

    void onAdFailed(String placement);

    void onAdClicked(String placement);

    void onAdClosed(String placement);

    void onAdImpression(String placement);

    void onRewardEarned(String placement);
}
