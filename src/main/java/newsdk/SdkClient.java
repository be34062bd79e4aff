/*
 * Singleton that forwards activity lifecycle calls: created and started activities become
 * AppState's current activity, and a created one is also handed to TrackingManager.register. Page
 * views go to Analytics.trackEventPair and tags to TrackingManager.subscribeIfNew.
 */
package newsdk;

import android.app.Activity;

import garroMex.Analytics;
import Ixdatia.TrackingManager;
import zenviLix.AppState;

/**
 * Page and activity tracking of the tracking facade: pages go to Analytics, the current
 * activity to AppState; a created activity starts billing (TrackingManager), a tag is an item
 * of the server taken.
 */
public class SdkClient {
    private static final SdkClient instance = new SdkClient();

    public static SdkClient getInstance() {
        return instance;
    }

    public void trackPage(String page, String title) {
        Analytics.trackEventPair(page, title);
    }

    public void setTag(String tag) {
        TrackingManager.getInstance().subscribeIfNew(tag);
    }

    /**
     * Ready once the SDK is enabled, the application is known and billing is set up.
     */
    public boolean isReady() {
        return AppState.sdkEnabled && AppState.getApplication() != null && TrackingManager.getInstance().isReady();
    }

    public void onActivityCreated(Activity activity) {
        AppState.setCurrentActivity(activity);
        TrackingManager.getInstance().register(activity);
    }

    public void onActivityStarted(Activity activity) {
        AppState.setCurrentActivity(activity);
    }

    public void onActivityStopped(Activity activity) {
        // Cleared only when the stopped activity is still the current one, so stopping an old
        // activity after a new one has started keeps the new one.
        if (AppState.getCurrentActivity() == activity) {
            AppState.setCurrentActivity(null);
        }
    }
}
