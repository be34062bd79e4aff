/*
 * Loads and shows one Google Mobile Ads interstitial for a fixed ad unit, holding the activity
 * only weakly. load starts an asynchronous request whose callback stores the ad and attaches the
 * full-screen callback. show or showAd then displays the ad if both the ad and the activity still
 * exist. Full-screen events are relayed to an optional AdListener, and clicks, dismissals and
 * impressions are also sent to AdEventTracker.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class InterstitialAdWrapper {
    private WeakReference<Activity> activityRef;
    private AdRequest adRequest = new AdRequest.Builder().build();
    private InterstitialAd interstitialAd;
    private String adUnitId;
    private AdListener listener;
    /**
     * Set true on load and false on load failure or impression. isReady requires it together with
     * a non-null ad.
     */
    private boolean isLoaded=false;
    public InterstitialAdWrapper(String adUnitId, Activity activity) {

        this.adUnitId = adUnitId;
        activityRef = new WeakReference<>(activity);
    }

    public boolean isReady() {
        // After an impression the ad object is kept but this returns false, so a caller must load
        // again.
        return interstitialAd != null && isLoaded;
    }

    private InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            super.onAdLoaded(ad);
            interstitialAd = ad;
            isLoaded=true;
            // Attached on every load, so events from each newly loaded ad reach the same handlers.
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Drops any earlier ad, so a failed reload leaves nothing to show.
            interstitialAd = null;
            isLoaded=false;
            if (listener != null) {
                listener.onAdFailedToLoad(loadAdError);
            }
        }
    };

    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (listener != null) {
                listener.onAdClicked();
            }
            // Tracking runs after the listener, with decoded event and type tags and this
            // wrapper's adUnitId.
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

        // Changes no state, so isLoaded stays true and isReady still reports the ad as ready.
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            // Cleared at impression rather than at dismissal, so isReady turns false as soon as
            // the ad is seen.
            isLoaded=false;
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

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
    public void show(){
        // Checks only the ad and the activity, not isLoaded.
        if(interstitialAd!=null&&activityRef.get()!=null){
            interstitialAd.show(activityRef.get());
        }
    }
    public void load() {
        // A null or empty adUnitId, or a collected activity, skips the request, and then no
        // callback fires.
        if (!TextUtils.isEmpty(adUnitId) && activityRef.get() != null) {
            InterstitialAd.load(activityRef.get(), adUnitId, adRequest, this.loadCallback);
        }
    }
    /**
     * The tag argument is not used, so this behaves the same as show.
     */
    public void showAd(String tag) {
        if (interstitialAd != null && activityRef.get() != null) {
            interstitialAd.show(activityRef.get());
        }
    }


}
