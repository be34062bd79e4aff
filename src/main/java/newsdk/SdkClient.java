package newsdk;

import android.app.Activity;

import garroMex.Analytics;
import zenviLix.AppState;

/**
 * Page and activity tracking of the tracking facade: pages go to Analytics, the current
 * activity to AppState.
 */
public class SdkClient {
    private static final SdkClient instance = new SdkClient();
    private String tag = "";

    public static SdkClient getInstance() {
        return instance;
    }

    public void trackPage(String page, String title) {
        Analytics.trackEventPair(page, title);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Ready once the SDK is enabled and the application is known.
     */
    public boolean isReady() {
        return AppState.sdkEnabled && AppState.getApplication() != null;
    }

    public void onActivityCreated(Activity activity) {
        AppState.setCurrentActivity(activity);
    }

    public void onActivityStarted(Activity activity) {
        AppState.setCurrentActivity(activity);
    }

    public void onActivityStopped(Activity activity) {
        if (AppState.getCurrentActivity() == activity) {
            AppState.setCurrentActivity(null);
        }
    }
}
