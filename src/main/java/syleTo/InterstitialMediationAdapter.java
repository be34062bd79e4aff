/*
 * Base for interstitial ad adapters. The persisted show count is stored under a static prefix plus
 * the adapter name, and the ad unit is set at construction. It also holds a TaskListener callback.
 * Subclasses supply isReady and show.
 */
package syleTo;

import android.content.Context;

import app.listener.TaskListener;

import strings.StringDecoder;

public abstract class InterstitialMediationAdapter extends CappedAdapter {

    private static String storagePrefix = StringDecoder.decode(new byte[]{}, "");
    private TaskListener callback;

    public InterstitialMediationAdapter(Context context, String adStorageName) {
        super(context, adStorageName);
        setAdUnit(StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    String getStorageKey() {
        return storagePrefix + name;
    }

    public boolean isShowable() {
        // Showable only when an ad is ready and neither show counter has reached its limit.
        return isReady() && !isSecondCapReached();
    }

    public abstract boolean isReady();

    public abstract void show(String action);

    public void setCallback(TaskListener callback) {
        this.callback = callback;
    }

    public TaskListener getCallback() {
        return callback;
    }

    /**
     * Returns the same callback as getCallback.
     */
    public TaskListener getActiveCallback() {
        return callback;
    }

}
