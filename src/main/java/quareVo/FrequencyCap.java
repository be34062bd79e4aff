/*
 * Decides whether a banner placement may show again by combining a show counter kept in shared
 * preferences with a last-shown time kept only in memory. The constructor loads the count under a
 * key made from the placement. recordShow increments the count and writes it back, reset sets it
 * to zero and writes it, and canShow inverts the limit check. Both limits stay off until their
 * setters give positive values, because -1 disables each check.
 */
package quareVo;

import android.content.Context;
import app.prefs.SharedPrefsHelper;

import Strings.StringDecoder;


/**
 * Frequency cap controller for banner ads per placement.
 */
public class FrequencyCap {

    private final String tag = StringDecoder.decode(new byte[]{}, "");

    private Context context;
    private int maxCount = -1;
    private long intervalSeconds = -1;
    private int showCount = 0;
    private long lastShownTime;
    private String placement = "";
    private static String keyPrefix;

    static {
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public FrequencyCap(Context context, String placement) {
        this.context = context;
        this.placement = placement;
        // Last shown time is not stored in preferences, so after a new instance is built the
        // interval check passes until recordShow runs once.
        this.lastShownTime = 0;
        this.showCount = SharedPrefsHelper.getInt(context, buildKey(), 0);
    }

    private void save() {
        SharedPrefsHelper.putInt(context, buildKey(), showCount);
    }

    private String buildKey() {
        return keyPrefix + placement;
    }

    private boolean isLimited() {
        long currentTime = System.currentTimeMillis();

        // Example: with intervalSeconds 30 and a show 20000 ms ago, 20000 <= 30000, so the
        // placement is blocked; an elapsed time of exactly 30000 ms still counts as limited.
        boolean timeLimited = intervalSeconds > 0 && (currentTime - lastShownTime) <= intervalSeconds * 1000L;
        boolean countLimited = maxCount > 0 && showCount >= maxCount;

        boolean isLimited = timeLimited || countLimited;
        // Builds a log message that is not output
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(placement)
                .append(StringDecoder.decode(new byte[]{}, ""))
                .append(isLimited).append(StringDecoder.decode(new byte[]{}, ""))
                .append(currentTime - lastShownTime)
                .append(StringDecoder.decode(new byte[]{}, ""))
                .append(intervalSeconds)
                .append(StringDecoder.decode(new byte[]{}, "")).append(showCount)
                .append(StringDecoder.decode(new byte[]{}, "")).append(maxCount);

        return isLimited;
    }

    public void recordShow() {
        showCount += 1;
        lastShownTime = System.currentTimeMillis();
        save();
    }

    public boolean canShow() {
        return !isLimited();
    }

    public void reset() {
        showCount = 0;
        save();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }
}
