/*
 * Keeps one process-wide clock that is started once and then posts a TICK event with the elapsed
 * milliseconds to the EventBus every minute. start() records the start time and schedules the
 * first tick. Each tick re-posts itself on the main-thread handler, so ticks keep coming until the
 * process ends. elapsed() reads the same start time that start() writes, and both are synchronized
 * on the instance.
 */
package Ixdatia;

import android.os.Handler;
import android.os.Looper;

import melleTo.EventBus;
import melleTo.EventType;

/**
 * The SDK's clock: the time since start() and a TICK event on the EventBus every minute.
 */
public class ElapsedTimer {
    private static final ElapsedTimer instance = new ElapsedTimer();
    private static final long TICK_MILLIS = 60_000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 marks "not started"; elapsed() and start() both test for a negative value.
     */
    private long startTime = -1;
    /**
     * Runs on the main looper; it dispatches first and then re-schedules itself, so the first
     * event carries about 60000 and the next about 120000.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            EventBus.getInstance().dispatch(EventType.TICK, elapsed());
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public static ElapsedTimer getInstance() {
        return instance;
    }

    public synchronized void start() {
        // A second call would schedule a second chain of ticks, so only the first call starts the
        // clock.
        if (startTime >= 0) {
            return;
        }
        startTime = System.currentTimeMillis();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /**
     * Milliseconds since start(), 0 before it.
     */
    public synchronized long elapsed() {
        return startTime < 0 ? 0 : System.currentTimeMillis() - startTime;
    }
}
