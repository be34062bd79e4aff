/*
 * Base for ad adapters that report through a RequestListener. The persisted show count is stored
 * under a static prefix plus the adapter name, and the ad unit is set at construction. Subclasses
 * supply isReady and show.
 */
package syleTo;

import android.content.Context;

import app.listener.RequestListener;

import strings.StringDecoder;

public abstract class MediationAdapter extends CappedAdapter {

    private static String storagePrefix = StringDecoder.decode(new byte[]{}, "");

    private RequestListener callback;

    public MediationAdapter(Context context, String adStorageName) {
        super(context, adStorageName);
        setAdUnit(StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    String getStorageKey() {
        return storagePrefix + name;
    }

    public void setCallback(RequestListener cb) {
        this.callback = cb;
    }

    public RequestListener getCallback() {
        return this.callback;
    }

    public RequestListener getActiveCallback() {
        return this.callback;
    }

    /**
     * True only when an ad is ready and neither show counter has reached its limit.
     */
    public boolean canShow() {
        return isReady() && !isSecondCapReached();
    }

    public abstract boolean isReady();

    public abstract void show(String action);
}
