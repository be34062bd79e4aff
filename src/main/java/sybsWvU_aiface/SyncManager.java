/*
 * Shared instance whose register asks TrackingFacade's instance to report device info, once per
 * call.
 */
package sybsWvU_aiface;

/**
 * Sync of the SDK's channel: registers the device with the tracking facade.
 */
public class SyncManager {
    private static final SyncManager instance = new SyncManager();

    public static SyncManager getInstance() {
        return instance;
    }

    public void register() {
        TordaTro.TrackingFacade.getInstance().reportDeviceInfo();
    }
}
