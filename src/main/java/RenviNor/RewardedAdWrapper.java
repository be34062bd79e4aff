/*
 * Loads and shows one Google Mobile Ads rewarded ad for a fixed ad unit, holding the activity
 * weakly. load requests an ad asynchronously; its callback stores the ad, marks it loaded and
 * attaches the full-screen callback. show records the caller's reward listener and displays the ad
 * with an inner reward callback, which forwards the reward and reports it to AdEventTracker.
 * Click, dismissal and impression events go to an optional AdListener and also to the tracker.
 */
package RenviNor;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import strings.StringDecoder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

public class RewardedAdWrapper {
    private WeakReference<Activity> activityRef;
    private AdRequest adRequest = new AdRequest.Builder().build();
    private RewardedAd rewardedAd;
    private String adUnitId;
    private AdListener listener;
    /**
     * Replaced only by a show call that actually displays an ad, so the previous listener is
     * dropped at that point.
     */
    private OnUserEarnedRewardListener rewardListener;
    /**
     * True from a successful load until an impression, a failed show or a failed load.
     */
    private boolean isLoaded = false;

    public RewardedAdWrapper(String adUnitId, Activity activity) {

        activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
    }

    private OnUserEarnedRewardListener rewardCallback = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // The reward is tracked even when no listener was given to show.
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(rewardItem);
            }
            AdEventTracker.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""), adUnitId);
        }
    };
    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (listener != null) {
                listener.onAdClicked();
            }
            AdEventTracker.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""), adUnitId);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (listener != null) {
                listener.onAdClosed();
            }
            AdEventTracker.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""), adUnitId);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // Clears isLoaded but keeps rewardedAd, so isReady is false while show would still try
            // to display this ad.
            isLoaded = false;
        }

        @Override
        public void onAdImpression() {
            // Cleared before the listener is notified, so a listener that checks isReady during
            // this callback sees false.
            isLoaded = false;
            super.onAdImpression();
            if (listener != null) {
                listener.onAdImpression();
            }
            AdEventTracker.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""), adUnitId);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

        }
    };
    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            super.onAdLoaded(ad);
            isLoaded = true;
            rewardedAd = ad;
            rewardedAd.setFullScreenContentCallback(fullScreenCallback);

            if (listener != null) {
                listener.onAdLoaded();
            }

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // rewardedAd is not cleared, so an ad loaded earlier can still be shown, although
            // isReady reports false.
            isLoaded = false;
            if (listener != null) {
                listener.onAdFailedToLoad(loadAdError);
            }
        }
    };

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show(OnUserEarnedRewardListener listener) {
        if (rewardedAd != null && activityRef.get() != null) {
            // Assigned only when the ad will be shown. With no ad or no activity, the passed
            // listener is ignored and never called.
            this.rewardListener = listener;
            rewardedAd.show(activityRef.get(), this.rewardCallback);
        }
    }

    public boolean isReady() {
        return rewardedAd != null && isLoaded;
    }

    /**
     * Does nothing: the ad and its callbacks stay referenced until the wrapper itself is
     * unreachable.
     */
    public void destroy() {
    }


    public void load() {
        // A null or empty adUnitId, or a collected activity, skips the request, and no load
        // callback fires.
        if (!TextUtils.isEmpty(adUnitId) && activityRef.get() != null) {
            RewardedAd.load(activityRef.get(), adUnitId, adRequest, loadCallback);
        }

    }
}
