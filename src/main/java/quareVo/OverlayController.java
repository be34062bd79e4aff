/*
 * Places a banner view at given coordinates inside a transparent full-screen frame added to an
 * activity, and reports its events to the AdManager singleton. show builds the frame and view on
 * first use, tearing them down first when the activity changed or is finishing. Clicks route by
 * the config's link value to a URL, an app-or-link opener, or a controller fetched by name from
 * the manager's views map, whose callback reports further events.
 */
package quareVo;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.banner.BannerInfo;
import app.banner.BannerView;

import Strings.StringDecoder;

import util_aiface.DeviceUtils;

/**
 * 处理广告展示后续逻辑，包括统计上报、点击跳转、曝光等。
 */
public class OverlayController {

    BannerInfo adConfig;
    FaceBannerController banner;

    BannerView bannerView;

    FrameLayout container;

    private Activity activity;
    FrequencyCap frequencyCap;


    private final String key = StringDecoder.decode(new byte[]{}, "");

    /**
     * Callback bound to the fetched controller: closing clears it from that controller, a reward
     * reports clicked through unregister, and a finished countdown reports shown through register.
     */
    private final FaceBannerController.Callback listener = new FaceBannerController.Callback() {

        @Override
        public void onClose() {
            banner.setCallback(null);
        }

        @Override
        public void onReward() {
            unregister();
        }

        @Override
        public void onCountdownFinish() {
            register();
        }
    };


    public void register() {
        AdManager.getInstance().reportShown(this);
    }

    public void pauseBanner() {
        if (banner != null) {
            banner.hideBanner();
        }
    }

    public void show(Activity activity, int containerWidth, int containerHeight, int containerX, int containerY) {
        // 构建日志信息（未输出）
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(containerWidth)
                .append(StringDecoder.decode(new byte[]{}, "")).append(containerHeight)
                .append(StringDecoder.decode(new byte[]{}, "")).append(containerX)
                .append(StringDecoder.decode(new byte[]{}, "")).append(containerY);

        // 检查 activity 是否已结束或已更换
        if (this.activity != null && (this.activity != activity || this.activity.isFinishing())) {
            StringDecoder.decode(new byte[]{}, "");
            // The existing views sit in the previous activity's window, so they are removed and
            // the controller destroyed before new ones are built for this activity.
            removeViews();
        }

        this.activity = activity;

        // If adding the frame fails, container stays null; the later addView then throws and is
        // caught by its own try block.
        if (container == null) {
            StringDecoder.decode(new byte[]{}, "");
            try {
                container = new FrameLayout(this.activity);
                container.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(container, params);
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        // Width and height are fixed when the view is created; later calls only move an already
        // attached view and do not change its size.
        if (bannerView == null) {
            bannerView = new BannerView(activity, adConfig, containerWidth, containerHeight);
        }

        if (bannerView.getParent() != null) {
            StringDecoder.decode(new byte[]{}, "");
            // 已存在，更新位置即可
            bannerView.setX(containerX);
            bannerView.setY(containerY);
        } else {
            StringDecoder.decode(new byte[]{}, "");
            // 未存在，创建并添加到容器
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerWidth, containerHeight);
                bannerView.setX(containerX);
                bannerView.setY(containerY);
                container.addView(bannerView, params);
                // onShown runs only when the view is newly attached, so calls that just reposition
                // it do not count toward the frequency cap.
                onShown();
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.show();
        }
    }

    public void destroyBanner() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

    public void unregister() {
        AdManager.getInstance().reportClicked(this);
    }

    /**
     * Recording is skipped when no cap has been attached to this field.
     */
    public void onShown() {
        if (frequencyCap != null) {
            frequencyCap.recordShow();
        }
        AdManager.getInstance().reportReady(this);
    }

    public void handleClick() {
        if (adConfig == null) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }

        // Three decoded link values select the action; a link matching none of them falls straight
        // through to the report at the end.
        if (TextUtils.equals(adConfig.link, StringDecoder.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(adConfig.extra)) {
                DeviceUtils.openUrl(activity, adConfig.extra);
            }
        } else if (TextUtils.equals(adConfig.link, StringDecoder.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(adConfig.type)) {
                DeviceUtils.openAppOrLink(activity, adConfig.type, adConfig.extra);
            }
        } else if (TextUtils.equals(adConfig.link, StringDecoder.decode(new byte[]{}, ""))) {
            // The controller is looked up once by the config's name and cached in banner; its
            // layout is attached and the countdown started only when the layout has no parent yet.
            if (banner == null) {
                banner = (FaceBannerController) AdManager.getInstance().getViews().get(adConfig.name);
                if (banner != null) {
                    banner.setCallback(listener);
                    // add banner to activity
                    LinearLayout layout = banner.getBanner();
                    if (layout != null && layout.getParent() == null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        activity.addContentView(layout, params);
                        banner.startCountdown();
                    }
                }
            } else {
                // An already cached controller is shown again and rebound to the listener, since
                // onClose cleared its callback.
                banner.show();
                if (banner.getBanner() != null) {
                    banner.setCallback(listener);
                }
            }
        }

        // Reached after every branch, including no link match; only the two guard returns above
        // skip this report.
        AdManager.getInstance().reportFailed(this);
    }

    public void removeViews() {
        if (bannerView != null) {
            try {
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                // The reference is cleared only if removal succeeds, so a failed removal leaves
                // the view for show to reuse.
                bannerView = null;
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }


        if (container != null) {
            try {
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container = null;
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        // Ends by destroying the click-opened controller, so the next click fetches it from the
        // manager again.
        destroyBanner();
    }
}
