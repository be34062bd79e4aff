/*
 * Holds a single shared RemoteConfigManager whose onResume asks NewPrefs for the remote config.
 */
package Ixdatia;

import seltera.turn.NewPrefs;

/**
 * The remote config; on resume it loads the stored remote config if it is not loaded yet.
 */
public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public void onResume() {
        // The returned config is discarded; only the effect of the call itself matters here.
        NewPrefs.getInstance().getRemoteConfig();
    }
}
