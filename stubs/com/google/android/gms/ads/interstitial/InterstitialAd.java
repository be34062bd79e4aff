// Stand-in for Google Mobile Ads (play-services-ads): an interstitial ad. load answers through
// the InterstitialAdLoadCallback; show runs the FullScreenContentCallback (see TestAdServer).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.TestAdServer;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        TestAdServer.load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * The activity is ignored here, unlike the SDK, which shows the ad over it.
     */
    public void show(Activity activity) {
        TestAdServer.show(fullScreenContentCallback, shown, null);
        shown = true;
    }
}
