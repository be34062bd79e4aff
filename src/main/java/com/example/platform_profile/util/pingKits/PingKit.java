/*
 * Starts a new thread per call. The host is resolved once, then getCount reachability probes are
 * each timed with nanoTime, and only the answered ones count toward the mean.
 */
package com.example.platform_profile.util.pingKits;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;

import ping.PingRequest;

/**
 * Measures the round trip to a host. The echoes go out on a worker thread, and the callback runs
 * on that thread with the mean round-trip time of the answered echoes in milliseconds, or -1 when
 * the host is empty, unknown or never answers.
 */
public class PingKit {
    private static final String TAG = "PingKit";

    public interface PingCallback {
        void onResult(double replayMillis);
    }

    public static void ping(final PingRequest request, final Activity activity, final PingCallback callback) {
        // The callback runs on this worker thread, not the main thread, so callers touching views
        // must post back themselves.
        new Thread(() -> callback.onResult(measure(request))).start();
    }

    private static double measure(PingRequest request) {
        if (TextUtils.isEmpty(request.getHost())) {
            return -1;
        }
        double total = 0;
        int answered = 0;
        try {
            InetAddress address = InetAddress.getByName(request.getHost());
            for (int i = 0; i < request.getCount(); i++) {
                long start = System.nanoTime();
                // getTimeout is taken as seconds and converted to the milliseconds isReachable
                // expects. A probe that gets no answer still waits out the timeout and is not
                // counted.
                if (address.isReachable(request.getTimeout() * 1000)) {
                    // Nanoseconds over 1e6 give fractional milliseconds: 12,500,000 ns becomes
                    // 12.5.
                    total += (System.nanoTime() - start) / 1e6;
                    answered++;
                }
            }
        } catch (IOException e) {
            // An exception ends the loop, but probes answered before it still count toward the
            // mean.
            Log.e(TAG, "ping " + request.getHost() + ": " + e);
        }
        // A count of 0 or less also lands here as -1, since no probe ran.
        return answered == 0 ? -1 : total / answered;
    }
}
