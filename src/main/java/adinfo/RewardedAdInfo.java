/*
 * Wraps one rewarded adapter for an event; both getters ask the adapter live, not from a copy.
 */
package adinfo;

import syleTo.MediationAdapter;

/**
 * The rewarded adapter an event came from: the placement it was shown for and its network.
 */
public class RewardedAdInfo {
    private final MediationAdapter adapter;

    public RewardedAdInfo(MediationAdapter adapter) {
        this.adapter = adapter;
    }

    public String getAdId() {
        return adapter.getPlacement();
    }

    public String getSource() {
        return adapter.getNetworkName();
    }
}
