/*
 * Listener for one ad type's events, as text messages passed on by the ad controller.
 */
package adstate;

/**
 * The ad events the ad controller hands on for one ad type (rewarded, interstitial, banner).
 */
public interface AdStateListener {
    void onClicked(String message);

    void onShown(String message);

    void onRewarded(String message);

    void onClosed(String message);

    void onLoaded(String message);

    void onFailed(String message);
}
