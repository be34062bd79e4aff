// Stand-in for Google Mobile Ads (play-services-ads): a banner size. The stand-in's banner takes
// its size from its layout, so a size carries nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }

    /** An anchored adaptive banner of the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored here, unlike the SDK, which derives the banner's height from it.
        return new AdSize();
    }
}
