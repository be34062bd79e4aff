// Stand-in for Google Mobile Ads (play-services-ads): a banner size in dp (-1 width: full width,
// -2 height: chosen by the SDK).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner: the given width, with the height the SDK picks for it. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }
}
