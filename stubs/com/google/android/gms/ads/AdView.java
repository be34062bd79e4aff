// Stand-in for Google Mobile Ads (play-services-ads): a banner view. loadAd answers through the
// AdListener with a test ad or an error (see TestAdServer). A loaded ad makes its impression once
// the view is on screen (attached to a window); a click on it runs clicked and opened, and closed
// when the user comes back from the ad's page (on the main thread, after the click). A destroyed
// view has no ad and tells its listener nothing more.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        TestAdServer.load(adUnitId, () -> {
            loaded = true;
            impressed = false;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            impression();
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        loaded = false;
        adListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    private void impression() {
        if (loaded && !impressed && isAttachedToWindow() && adListener != null) {
            impressed = true;
            adListener.onAdImpression();
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (loaded && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            post(() -> adListener.onAdClosed());
        }
        return true;
    }
}
