/*
 * Callbacks for interstitial clicks, shows and closes, each keyed by the ad space id.
 */
package app.flurry;

public interface InterstitialListener {
    void onInterstitialAdClicked(String adSpaceId);
    void onInterstitialAdShow(String adSpaceId);
    void onInterstitialAdClose(String adSpaceId);
}
