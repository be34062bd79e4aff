/*
 * Reports one ad event to three trackers: a commerce record through Analytics, then a combined
 * name to AdjustTracker and CrashReporter. Exceptions from the last two are caught and printed, so
 * one failing tracker neither stops the other nor reaches the caller.
 */
package RenviNor;

import garroMex.Analytics;
import cybeLia.AppContext;
import strings.StringDecoder;
import zenviLix.AdjustTracker;
import zenviLix.CrashReporter;

public class AdEventTracker {
    private static final String tag = StringDecoder.decode(new byte[]{}, "");

    public static void reportEvent(String eventTag,String adType,String adUnitId) {
        String extra = StringDecoder.decode(new byte[]{}, "");
        // Unlike the two tracker calls below, this call is not inside a try, so its exceptions
        // propagate to the caller.
        Analytics.trackCommerceFull(StringDecoder.decode(new byte[]{}, ""),adType,adUnitId, StringDecoder.decode(new byte[]{}, ""),eventTag,0.0, StringDecoder.decode(new byte[]{}, ""),adUnitId, extra,adUnitId);
        persistAndUpload(adType,eventTag, extra);
    }
    private static void persistAndUpload(String adType, String eventTag, String extra) {
        markEvent(eventTag,adType);
        // Joins adType, a decoded separator and eventTag, in that order.
        String innerTag = adType + StringDecoder.decode(new byte[]{}, "") + eventTag;
        try {
            AdjustTracker.trackEventByName(innerTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CrashReporter.logEvent(AppContext.getContext(), innerTag,extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Has an empty body, so the call in persistAndUpload has no effect.
     */
    private static void markEvent(String eventTag, String adType) {
    }
}
