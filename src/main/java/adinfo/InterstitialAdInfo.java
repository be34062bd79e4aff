/*
 * Wraps one interstitial adapter for an event and reads its placement and network from the adapter
 * on each call.
 */
package adinfo;

import syleTo.InterstitialMediationAdapter;

/**
 * The interstitial adapter an event came from: the placement it was shown for and its network.
 */
public class InterstitialAdInfo {
    private final InterstitialMediationAdapter adapter;

    public InterstitialAdInfo(InterstitialMediationAdapter adapter) {
        this.adapter = adapter;
    }

    public String getAdId() {
        // Nothing is copied: the value comes from the adapter's state at the moment of the call.
        return adapter.getPlacement();
    }

    public String getSource() {
        return adapter.getNetworkName();
    }
}
