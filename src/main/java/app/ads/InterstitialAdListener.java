/*
 * Adds click, impression, leaving-the-app and show-failure events to the common ad callbacks.
 */
package app.ads;

public interface InterstitialAdListener extends AdListener {
    void onAdClicked();
    void onAdImpression();
    void onAdLeftApplication();
    void onAdFailedToShow(int code, String message);
}
