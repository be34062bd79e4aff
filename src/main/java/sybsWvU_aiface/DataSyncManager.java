/*
 * Shared instance whose onIdle calls Analytics.flush on every call; it keeps no state of its own.
 */
package sybsWvU_aiface;

/**
 * Data sync of the SDK's channel: on idle it flushes the pending analytics events.
 */
public class DataSyncManager {
    private static final DataSyncManager instance = new DataSyncManager();

    public static DataSyncManager getInstance() {
        return instance;
    }

    public void onIdle() {
        garroMex.Analytics.flush();
    }
}
