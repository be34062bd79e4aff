/*
 * Manages one rewarded ad: loads it through RewardedAdWrapper, retries failed loads after growing
 * delays, and shows it only when ready. A load starts from preload or loadWithAdUnitId; show then
 * checks isReady and stores its placement in the static field that listener callbacks pass to
 * AdCallback. A successful load, an impression or a close resets the retry count, and a close at
 * once starts loading the next ad. Retries run on the AppContext handler through one shared
 * Runnable.
 */
package MeldeRix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import cybeLia.AppContext;
import callback.AdCallback;
import decoder.StringDecoder;
import RenviNor.RewardedAdWrapper;

/**
 * 激励广告管理（单例），加载失败时按指数退避重试
 */
public class RewardedAdManager {
    private static String TAG = "";
    private static final RewardedAdManager INSTANCE;
    private RewardedAdWrapper rewardedAd;
    private String adUnitId = "";
    private int retryCount = 0;
    /**
     * Nonzero only between an impression and the following close, which lets isReady detect a
     * shown ad that never closed.
     */
    private long lastImpressionTime = 0;
    private AdCallback adCallback = null;
    /**
     * Static and public: show writes it before showing and callbacks read it when they fire, so
     * they report the placement of the latest show.
     */
    public static String placement = "";

    static {
        TAG = StringDecoder.decode(new byte[] {}, "");
        INSTANCE = new RewardedAdManager();
    }

    private RewardedAdManager() {
    }

    /**
     * Reloads the current wrapper instead of building one, so a retry keeps the same unit ID and
     * listener; with no wrapper it does nothing.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.load();
            }
        }
    };

    // 加载失败后延迟重新加载，延迟按 2 的幂增长
    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9; // 限制指数，最长延迟512秒
        }
        // The delay doubles per failure: counts 0, 1 and 2 give 1000, 2000 and 4000 ms, and count
        // 9 gives 512000 ms.
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        AppContext.getHandler().postDelayed(retryRunnable, delayMillis);
        // Incremented after the delay is taken, so the count can reach 10, which the cap above
        // brings back to 9 on the next failure.
        retryCount++;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Each call that passes the guards replaces rewardedAd with a new wrapper; exceptions from
     * building or loading are caught and printed, so callers never see them.
     */
    private void loadAd(Activity activity) {
        try {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
                return;
            }
            if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[] {}, ""))) {
                Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
                return;
            }
            rewardedAd = new RewardedAdWrapper(adUnitId, activity);
            rewardedAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    if (adCallback != null) {
                        adCallback.onAdClicked(placement);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Cleared so isReady's 45-second reload does not fire for an ad that closed
                    // normally.
                    lastImpressionTime = 0;
                    if (adCallback != null) {
                        adCallback.onAdClosed(placement);
                    }
                    resetRetryCount();
                    if (rewardedAd != null) {
                        // Reloaded right away so the next show can find an ad ready.
                        rewardedAd.load();
                    }
                }

                @Override
                public void onAdFailedToLoad( @NonNull LoadAdError loadAdError) {
                    if(adCallback != null) {
                        adCallback.onAdFailed(placement);
                    }
                    // Only load failures schedule a retry; the callback is told of each failure as
                    // well.
                    scheduleRetry();
                }

                @Override
                public void onAdImpression() {
                    lastImpressionTime = System.currentTimeMillis();
                    if (adCallback != null) {
                        adCallback.onAdImpression(placement);
                    }
                    resetRetryCount();
                }

                @Override
                public void onAdLoaded() {
                    if (adCallback != null) {
                        adCallback.onAdLoaded(placement);
                    }
                    resetRetryCount();
                }

                @Override
                public void onAdOpened() {
                }
            });
            rewardedAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 单例
    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    public RewardedAdManager preload( Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * Loads only for a non-empty ID that differs from the current one, using the activity from
     * AppContext; setAdUnitId stores an ID without loading.
     */
    public RewardedAdManager loadWithAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        this.adUnitId = adUnitId;
        StringDecoder.decode(new byte[] {}, "");
        loadAd(AppContext.getActivity());
        return this;
    }

    public RewardedAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public boolean isReady( String placement) {
        if (this.rewardedAd == null) {
            return false;
        }

        if (this.rewardedAd.isReady()) {
            return true;
        }

        // 距上次展示超过 45 秒仍未就绪则重新加载
        if (lastImpressionTime > 0 && System.currentTimeMillis() - lastImpressionTime > 45 * 1000) {
            lastImpressionTime = 0; // 重置
            rewardedAd.load();
        }

        return false;
    }

    public RewardedAdManager setListener( AdCallback listener) {
        this.adCallback = listener;
        return this;
    }

    public void show( String placement) {
        if (this.isReady(placement)) {
            // Set before show so the impression, reward and close callbacks of this showing report
            // this placement; when not ready nothing is shown, though isReady may start a reload.
            RewardedAdManager.placement = placement;
            this.rewardedAd.show(new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (adCallback != null) {
                        adCallback.onRewardEarned(RewardedAdManager.placement);
                    }
                }
            });
        }
    }
}
