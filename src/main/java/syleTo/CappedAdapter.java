package syleTo;

import android.content.Context;
import app.prefs.SharedPrefsHelper;


import strings.StringDecoder;

public abstract class CappedAdapter {
    private final String key = StringDecoder.decode(new byte[]{}, "");

    private int secondLimit = -1;
    private int firstLimit = -1;
    private int firstCount = 0;
    private int secondCount = 0;

    private Context context;

    protected String name = "";

    private String slotId = "";
    private String placement = "";
    private String adUnit = "";

    private boolean resetPending = false;

    private String networkName = "";
    private boolean loading = false;

    public CappedAdapter(Context context, String name) {
        this.context = context;
        this.name = name;
        // The second counter is persisted across sessions
        this.secondCount = SharedPrefsHelper.getInt(context, getStorageKey(), 0);
    }

    abstract String getStorageKey();

    public abstract boolean isReady();

    private void saveCount() {
        SharedPrefsHelper.putInt(context, getStorageKey(), secondCount);
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getPlacement() {
        return placement;
    }

    protected void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSecondLimit(int limit) {
        secondLimit = limit;
    }

    protected void recordShow() {
        firstCount += 1;
        secondCount += 1;
        if(resetPending) {
            resetFirstCount();
            resetPending = false;
        }

        saveCount();
    }

    public String getName() {
        return name;
    }

    // True when either counter is one show away from its limit
    public boolean isFirstCapReached() {
        boolean firstReached = firstLimit > 0 && firstCount >= firstLimit-1;
        boolean secondReached = secondLimit > 0 && secondCount >= secondLimit-1;
        boolean isReached = firstReached || secondReached;

        String log = ""
                + name + StringDecoder.decode(new byte[]{}, "") + isReached
        ;

        return isReached;
    }

    // True when either counter has reached its limit
    public boolean isSecondCapReached() {
        boolean firstReached = firstLimit > 0 && firstCount >= firstLimit;
        boolean secondReached = secondLimit > 0 && secondCount >= secondLimit;
        boolean isReached = firstReached || secondReached;

        String log = ""
                + StringDecoder.decode(new byte[]{}, "") + adUnit + StringDecoder.decode(new byte[]{}, "")
                + name + StringDecoder.decode(new byte[]{}, "") + isReached
                + StringDecoder.decode(new byte[]{}, "") + firstCount + StringDecoder.decode(new byte[]{}, "") + firstLimit
                + StringDecoder.decode(new byte[]{}, "") + secondCount + StringDecoder.decode(new byte[]{}, "") + secondLimit
        ;

        return isReached;
    }

    public void resetFirstCount() {
        firstCount = 0;
    }

    public void resetCounts() {
        firstCount = 0;
        secondCount = 0;
        saveCount();
    }

    public void setFirstLimit(int limit) {
        firstLimit = limit;
    }

    public void setResetPending(boolean pending) {
        resetPending = pending;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }

    // The adapters' ads are full-screen: nothing reads the size the config gives.
    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    // The ad managers under the adapters load and retry by themselves; the adapter keeps the
    // state the mediation chain reads: asked to load and not ready yet.
    public void load() {
        loading = !isReady();
    }

    public void reload() {
        load();
    }

    public boolean isLoaded() {
        return isReady();
    }

    public boolean isLoading() {
        return loading && !isReady();
    }

    // A show starts: remember the placement it is for and count it against the caps
    protected void prepareShow(String placement) {
        setPlacement(placement);
        recordShow();
    }

    // A load or show failed: the adapter is no longer waiting for an ad
    protected void clearShowState() {
        loading = false;
    }
}
