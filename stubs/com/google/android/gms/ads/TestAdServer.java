// Part of the Google Mobile Ads (play-services-ads) stand-in, with no twin in the SDK: how the
// stand-in answers, as the ad service would, with no network. A load answers on the main thread
// after the load call has returned: a test ad for an ad unit id of the form
// ca-app-pub-<digits>/<digits>, else a LoadAdError with code 1 (invalid request). A shown
// full-screen ad runs its callbacks on the main thread: showed, impression, the reward (rewarded
// ads), dismissed; an ad shown a second time fails to show.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class TestAdServer {
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private TestAdServer() {
    }

    /** Loads an ad: then runs loaded, or hands failed the error. */
    public static void load(final String adUnitId, final Runnable loaded, final Consumer<LoadAdError> failed) {
        post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: ad unit id \"" + adUnitId + "\"", DOMAIN));
            }
        });
    }

    /** Shows a full-screen ad; shown is whether it was shown before, reward null but for rewarded ads. */
    public static void show(final FullScreenContentCallback callback, final boolean shown, final Runnable reward) {
        post(() -> {
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(ERROR_CODE_INVALID_REQUEST, "The ad has already been shown", DOMAIN));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
