// Stand-in for Google Mobile Ads (play-services-ads): a loaded native ad. The stand-in's test ad
// has a headline, a call to action, a 64x64 icon bitmap and a media content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final Image icon;
    private final MediaContent mediaContent = new MediaContent() {
    };
    private boolean destroyed;

    public NativeAd(Context context) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        final Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        icon = () -> drawable;
    }

    public String getHeadline() {
        return destroyed ? null : "Test native ad";
    }

    public String getCallToAction() {
        return destroyed ? null : "Install";
    }

    public Image getIcon() {
        return destroyed ? null : icon;
    }

    public MediaContent getMediaContent() {
        return destroyed ? null : mediaContent;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface Image {
        Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
