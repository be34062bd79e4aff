// Stand-in for Snap Creative Kit (not served): entry points for the send API and the media factory.
package com.snap.creativekit;

import android.content.Context;

import com.snap.creativekit.api.SnapCreativeKitApi;
import com.snap.creativekit.media.SnapMediaFactory;

public class SnapCreative {
    public static SnapCreativeKitApi getApi(Context context) {
        return new SnapCreativeKitApi(context);
    }

    public static SnapMediaFactory getMediaFactory(Context context) {
        return new SnapMediaFactory(context);
    }
}
