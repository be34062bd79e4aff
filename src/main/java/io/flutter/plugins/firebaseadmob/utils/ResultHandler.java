/*
 * Wraps a Flutter MethodChannel.Result so asynchronous ad callbacks can reply from any thread, at
 * most once. The first reply marks the handler as used under a lock. Delivery then happens on the
 * main looper: directly when already on it, otherwise by posting.
 */
package io.flutter.plugins.firebaseadmob.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a method call once, on the main thread, whatever thread the ad callbacks come on; later
 * replies for the same call are dropped, since Flutter accepts one reply per call.
 */
public class ResultHandler {

    private static final String TAG = "ResultHandler";

    private final MethodChannel.Result result;
    /**
     * Bound to the main looper, so a posted reply runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only under this object's lock.
     */
    private boolean replied = false;

    public ResultHandler(MethodChannel.Result result) {
        this.result = result;
    }

    public void reply(final Object value) {
        synchronized (this) {
            if (replied) {
                Log.w(TAG, "Reply already sent, dropped: " + value);
                return;
            }
            // The flag is set inside the lock and the reply is sent outside it. If two threads
            // race, only one of them gets past this point.
            replied = true;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the reply is sent at once, without waiting for a post.
            result.success(value);
        } else {
            handler.post(() -> result.success(value));
        }
    }
}
