/*
 * Wraps a Google Mobile Ads AdView as an anchored adaptive banner sized to the screen width. The
 * constructor configures the view and registers an inner listener that relays each callback to the
 * listener set later, which may be replaced or left null at any time. Callers add the view to a
 * layout, call load, then later detach and destroy it.
 */
package RenviNor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdWrapper {
    private AdView adView;
    private AdRequest adRequest;
    private AdListener listener;
    {
        adRequest = new AdRequest.Builder().build();
    }
    public BannerAdWrapper(String adUnitId, Activity activity) {
        adView = new AdView(activity);
        adView.setAdSize(computeAdSize(activity));
        adView.setAdUnitId(adUnitId);
        // Although forwardingListener is declared below, its initializer runs before this
        // constructor body, so it is non-null here.
        adView.setAdListener(forwardingListener);
    }
    /**
     * Each callback reads listener at the moment the event arrives, so a listener set after
     * loading still receives later events.
     */
    private AdListener forwardingListener = new AdListener() {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            if (listener != null) {
                listener.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdImpression() {
            if (listener != null) {
                listener.onAdImpression();
            }
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            if(listener!=null){
                listener.onAdOpened();
            }
        }
    };


    private AdSize computeAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to a density-independent width. For example, 1080 px at density 2.75
        // gives 392, truncated toward zero.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void destroy() {
        adView.destroy();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments arrive as height then width, but LayoutParams takes width first, so they are
     * passed in swapped order.
     */
    public void addToLayout(FrameLayout container, int height, int width) {
        container.addView(adView, new FrameLayout.LayoutParams(width, height));
    }

    public View getView() {
        return adView;
    }
    public ViewParent getParent(){
        return adView.getParent();
    }

    public void load() {
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Does nothing when the view is not attached. Exceptions while detaching are swallowed, so
     * repeated calls do not throw.
     */
    public void removeFromParent() {
        if(adView!=null){
            try {
                if(adView.getParent()!=null){
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
            }catch (Exception e){

            }
        }
    }
}
