/*
 * Keeps one banner ad for the app and places it at the bottom of a given container or of the
 * activity's content. Callers set the unit ID and listener, then attach an activity, which loads
 * the banner through BannerAdWrapper; showAd later adds the loaded view to the screen. The wrapper
 * is held in a static field, and refresh is the only method that destroys it and lets loadAd build
 * a new one. Ad events go to the AdCallback, and clicks, closes and impressions are also sent to
 * AdEventTracker with the unit ID.
 */
package MeldeRix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import cybeLia.AppContext;
import callback.AdCallback;
import decoder.StringDecoder;
import RenviNor.AdEventTracker;
import RenviNor.BannerAdWrapper;

/**
 * 横幅广告管理（单例）：加载广告并把广告视图添加到容器或 Activity 底部。
 */
public class BannerAdManager {
    private static String LOG_TAG = "";
    private Activity activity = null;
    private ViewGroup container = null;
    private AdCallback listener = null;
    private String adUnitId = "";
    private static final BannerAdManager INSTANCE;
    private boolean pendingShow = false;
    /**
     * Static, so it outlives the activity it was built with; attach replaces it through refresh
     * when a different activity arrives.
     */
    private static BannerAdWrapper bannerAd;
    /**
     * Both are set in attach and used by showAd for the banner size, so they stay 0 until attach
     * has run.
     */
    private int screenWidth;
    private int bannerHeight;

    // 静态初始化块
    static {
        // LOG_TAG is assigned before INSTANCE is built, so it is already set when any method logs.
        LOG_TAG = StringDecoder.decode(new byte[] {}, "");
        INSTANCE = new BannerAdManager();
    }

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    private boolean hasActivity() {
        return activity != null;
    }

    /**
     * Builds and starts loading a banner only when the unit ID is non-empty, differs from the
     * value StringDecoder returns at the second check, and the activity is not finishing; an
     * existing banner is kept as is.
     */
    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(LOG_TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[] {}, ""))) {
            Log.e(LOG_TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(LOG_TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        // Cleared before the existing-banner check, so even a call that keeps the current banner
        // resets it.
        pendingShow = false;
        if (bannerAd != null) {
            return;
        }
        // The wrapper is bound to this activity, which is why attach with another activity goes
        // through refresh.
        bannerAd = new BannerAdWrapper(adUnitId, activity);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked("");
                }
                AdEventTracker.reportEvent(
                                    StringDecoder.decode(new byte[] {}, ""),
                                    StringDecoder.decode(new byte[] {}, ""),
                                    adUnitId
                            );
            }

            @Override
            public void onAdClosed() {

                if (listener != null) {
                    listener.onAdClosed("");
                }
                AdEventTracker.reportEvent(
                        StringDecoder.decode(new byte[] {}, ""),
                        StringDecoder.decode(new byte[] {}, ""),
                        adUnitId
                );
            }

            // Failures reach only the listener; nothing is sent to AdEventTracker and no retry is
            // scheduled, so a new load needs refresh or attach.
            @Override
            public void onAdFailedToLoad( @NonNull LoadAdError adError) {
                if (listener != null) {
                    listener.onAdFailed("");
                }
            }

            @Override
            public void onAdImpression() {

                if (listener != null) {
                    listener.onAdImpression("");
                }
                 AdEventTracker.reportEvent(
                         StringDecoder.decode(new byte[] {}, ""),
                         StringDecoder.decode(new byte[] {}, ""),
                         adUnitId
                 );

            }

            @Override
            public void onAdLoaded() {

                if (listener != null) {
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdOpened() {
            }

        });
        bannerAd.load();
    }

    public BannerAdManager setListener(AdCallback listener) {
        this.listener = listener;
        return this;
    }

    public void attach(Activity activity, ViewGroup container) {
        // A banner made for another activity stays bound to it: it is destroyed and loaded anew.
        boolean otherActivity = this.activity != activity;
        this.activity = activity;
        this.container = container;
        if (otherActivity) {
            refresh();
        } else {
            // Same activity: loadAd keeps an existing banner and only builds one when none exists.
            loadAd();
        }
        // Measured on every attach, before any showAd uses it. Example: a screen 1080 pixels wide
        // gives 1080 / 6.4 = 168.75, cast down to a 168-pixel banner height.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        bannerHeight = (int) (screenWidth / 6.4f);
    }

    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    // 销毁当前广告并重新加载
    public void refresh() {
        // The view is taken off its parent before destroy, and the field is nulled so loadAd's
        // existing-banner check lets a new wrapper be built.
        if (bannerAd != null) {
            bannerAd.removeFromParent();
            bannerAd.destroy();
            bannerAd = null;
        }
        // Without an attached activity only the teardown happens; the next attach loads again.
        if (hasActivity()) {
            loadAd();
        }
    }

    /**
     * Adds the banner view once; it returns early before attach, after a failed guard in loadAd,
     * or while the view already has a parent.
     */
    public void showAd(int offset) {
        if (pendingShow) {
            refresh();
            return;
        }

        if (bannerAd == null || !hasActivity()) {
            return;
        }

        // 已经添加到界面上则不重复添加
        if (bannerAd.getView().getParent() != null) {
            return;
        }
        if (container != null) {
            // Layout params must match the container type: FrameLayout gets bottom gravity,
            // RelativeLayout a parent-bottom rule, and any other container is skipped in favour of
            // the activity's content view.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, bannerHeight, Gravity.BOTTOM);
                container.addView(bannerAd.getView(), params);
            } else if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, bannerHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(bannerAd.getView(), params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, bannerHeight);
                params.bottomMargin = 0;
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                activity.addContentView(bannerAd.getView(), params);
            }
        } else {
            // Without a container the banner is laid over the activity's content, centred
            // horizontally at the bottom, full screen width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, bannerHeight);

            params.bottomMargin = 0;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            activity.addContentView(bannerAd.getView(), params);
        }
    }

    /**
     * 更新广告位ID，并在主线程刷新广告
     *
     * @param newAdUnitId 新的广告位ID
     * @return 当前实例
     */
    public BannerAdManager updateAdUnitId(String newAdUnitId) {
        // Empty or unchanged IDs leave the current banner untouched, so repeating the same ID
        // never reloads.
        if (TextUtils.isEmpty(newAdUnitId)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }

        if (TextUtils.equals(newAdUnitId, this.adUnitId)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }

        // Stored before posting, so the deferred refresh, and the loadAd inside it, read the new
        // ID.
        this.adUnitId = newAdUnitId;
        StringDecoder.decode(new byte[] {}, "");

        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });

        return this;
    }
}
