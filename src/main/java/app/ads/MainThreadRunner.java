package app.ads;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable r) {
        // A zero delay still posts to the queue, so r runs later and never inline.
        MainThreadRunner.runOnMainThreadDelayed(r, 0);
    }

    public static void runOnMainThreadDelayed(Runnable r, long delay) {
        // By using the main looper as the looper for the returned handler,
        // we are guaranteed to execute on the main thread.
        (new Handler(Looper.getMainLooper())).postDelayed(r, delay);
    }
}
