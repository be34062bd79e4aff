/*
 * Counts increments on one shared instance and reports a single named event to AdjustTracker when
 * the count first reaches one.
 */
package draveNix;

import zenviLix.AdjustTracker;

public class ActivityCounter {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    final private static ActivityCounter INSTANCE = new ActivityCounter();
    private long count = 0;
    private ActivityCounter() {
    }

    static public ActivityCounter getInstance() {
        return INSTANCE;
    }

    public void increment() {
        count++;
        // Tracks the event only on the first increment.
        if (count == 1) {
            AdjustTracker.trackEventByName(Strings.StringDecoder.decode(new byte[]
                            {},
                            ""));
        }
    }
}
