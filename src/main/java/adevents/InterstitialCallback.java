/*
 * Callback for interstitial chain events, each one carrying the adapter's info.
 */
package adevents;

import adinfo.InterstitialAdInfo;

/**
 * Events of the interstitial ad chain (TaskManager's interstitial adapters).
 */
public interface InterstitialCallback {
    void onAdLoaded(InterstitialAdInfo adInfo);

    void onAdClosed(InterstitialAdInfo adInfo);

    void onAdFailed(InterstitialAdInfo adInfo);
}
