/*
 * Loads one interstitial at a time for a placement id and reloads it after each close. A failed
 * load is retried after 1, 2, 4, up to 512 seconds. A successful load or a close resets the
 * backoff. Every event from the current InterstitialAdWrapper is passed to the AdCallback with the
 * placement of the last show. All state is kept in the single instance and in the static placement
 * field, which is shared by every event.
 */
package MeldeRix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import cybeLia.AppContext;
import callback.AdCallback;
import decoder.StringDecoder;
import RenviNor.InterstitialAdWrapper;

/**
 * Interstitial ad manager (singleton), the twin of RewardedAdManager: a failed load is retried
 * after a delay that doubles each time.
 */
public class RetryingAdLoader {
    /**
     * The log tag for the error logs in loadAd; it is set in the static block through
     * StringDecoder.
     */
    private static String TAG = "";
    private static final RetryingAdLoader INSTANCE;
    private InterstitialAdWrapper interstitialAd;
    private String placementId = "";
    private int retryCount = 0;
    private AdCallback adCallback = null;
    /**
     * This field is static and written only by show(), so every callback reports the placement of
     * the most recent show. Before any show, callbacks report the initial value.
     */
    public static String placement = "";

    static {
        TAG = StringDecoder.decode(new byte[] {}, "");
        INSTANCE = new RetryingAdLoader();
    }

    private RetryingAdLoader() {
    }

    /**
     * Reads the field when it runs, so a wrapper built by a later loadAd is the one reloaded.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.load();
            }
        }
    };

    /**
     * The delay is computed before the count is raised. For example, retryCount 0 gives 1000 ms,
     * and 3 gives 8000 ms. Capping the exponent at 9 makes 512000 ms the longest wait, well within
     * int range.
     */
    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        AppContext.getHandler().postDelayed(retryRunnable, delayMillis);
        retryCount++;
    }

    private void loadAd(Activity activity) {
        try {
            // Without a placement id or a live activity, nothing loads and no retry is scheduled,
            // so a later loadPlacement or init must start it.
            if (TextUtils.isEmpty(placementId)) {
                Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
                return;
            }
            // Each call builds a new wrapper and replaces the old one; events from the old
            // listener still reach the same callback.
            interstitialAd = new InterstitialAdWrapper(placementId, activity);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    if (adCallback != null) {
                        adCallback.onAdClicked(placement);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adCallback != null) {
                        adCallback.onAdClosed(placement);
                    }
                    // After a close, the backoff starts again at 1 s, and the next ad loads at
                    // once so one is waiting for the next show.
                    retryCount = 0;
                    if (interstitialAd != null) {
                        interstitialAd.load();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (adCallback != null) {
                        adCallback.onAdFailed(placement);
                    }
                    scheduleRetry();
                }

                @Override
                public void onAdImpression() {
                    if (adCallback != null) {
                        adCallback.onAdImpression(placement);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adCallback != null) {
                        adCallback.onAdLoaded(placement);
                    }
                    retryCount = 0;
                }
            });
            interstitialAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RetryingAdLoader getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        loadAd(activity);
    }

    // Loads again when no ad is waiting, e.g. after a rewarded ad took the screen
    public void resume() {
        if (interstitialAd != null && !interstitialAd.isReady()) {
            // A pending retry is removed first, so the same ad is not loaded twice.
            AppContext.getHandler().removeCallbacks(retryRunnable);
            interstitialAd.load();
        }
    }

    public RetryingAdLoader setPlacementId(String placementId) {
        // This only stores the id; nothing loads until init or resume.
        this.placementId = placementId;
        return this;
    }

    public RetryingAdLoader loadPlacement(String placementId) {
        // An empty id, or the one already in use, returns without reloading.
        if (TextUtils.isEmpty(placementId) || TextUtils.equals(placementId, this.placementId)) {
            return this;
        }
        this.placementId = placementId;
        loadAd(AppContext.getActivity());
        return this;
    }

    public boolean isReady(String placement) {
        // The placement argument is ignored; readiness belongs to the single current ad.
        return interstitialAd != null && interstitialAd.isReady();
    }

    public RetryingAdLoader setCallback(AdCallback callback) {
        this.adCallback = callback;
        return this;
    }

    public void show(String placement) {
        if (isReady(placement)) {
            // Set before show(), so events raised while the ad shows carry this placement.
            RetryingAdLoader.placement = placement;
            interstitialAd.show();
        }
    }
}
