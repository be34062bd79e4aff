/*
 * Wraps one FaceBannerView for an Activity. The constructor builds the view and forwards its
 * close, reward and countdown-finish events to an optional Callback. show() attaches the view full
 * screen the first time, then makes it visible, reloads the page and restarts the countdown.
 * hideBanner() only hides the view and stops the timer, while destroy() detaches it and drops both
 * listener and callback. After destroy() the banner field is null, so show, hideBanner and
 * startCountdown then do nothing.
 */
package quareVo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.banner.BannerInfo;

import java.lang.ref.WeakReference;

public class FaceBannerController {

    private FaceBannerView banner;
    /**
     * Held weakly, so show() must check get() for null before attaching the view.
     */
    private WeakReference<Activity> activityRef;
    private Callback callback;
    public FaceBannerController(Activity activity, BannerInfo adInfo) {
        if (banner == null) {
            activityRef = new WeakReference<>(activity);
            banner = new FaceBannerView(activity, adInfo);
            banner.setH5Listener(new FaceBannerView.Listener() {
                @Override
                public void onClose() {
                    closeBanner();
                }

                @Override
                public void onReward() {
                    notifyReward();
                }

                @Override
                public void onCountdownFinish() {
                    notifyCountdownFinish();
                }
            });
        }
    }

    /**
     * Detaches the view and stops its timer, printing rather than rethrowing any exception; the
     * callback's onClose runs even when the banner is already null.
     */
    private void closeBanner() {
        if (banner != null) {
            try {
                if (banner.getParent() != null) {
                    ViewGroup vp = ((ViewGroup) banner.getParent());
                    vp.removeView(banner);
                }
                banner.cancelTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (callback != null) {
            callback.onClose();
        }
    }

    private void notifyReward() {
        if (callback != null) {
            callback.onReward();
        }
    }

    private void notifyCountdownFinish() {
        if (callback != null) {
            callback.onCountdownFinish();
        }
    }

    public FaceBannerView getBanner() {
        return banner;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void hideBanner() {
        if (banner != null) {
            banner.setVisibility(View.INVISIBLE);
            banner.cancelTimer();
        }
    }

    /**
     * closeBanner runs before the callback is cleared, so a registered Callback receives onClose
     * during destroy.
     */
    public void destroy() {
        closeBanner();
        banner.setH5Listener(null);
        banner = null;
        this.callback = null;
    }

    public void startCountdown() {
        if (banner != null) {
            banner.startCountdown();
        }
    }

    public void show() {
        if (banner != null) {
            // Attaches only when the view has no parent, so repeated show() calls never add it to
            // the content twice.
            if (banner.getParent() == null && activityRef != null && activityRef.get() != null) {
                ViewGroup.LayoutParams flp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activityRef.get().addContentView(banner, flp);
            }
            banner.setVisibility(View.VISIBLE);
            banner.reloadWebView();
            banner.resetCountdown();
        }
    }

    public interface Callback {
        void onClose();

        void onReward();

        void onCountdownFinish();
    }
}
