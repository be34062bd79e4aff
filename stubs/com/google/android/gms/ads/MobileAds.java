// Stand-in for Google Mobile Ads (play-services-ads): the SDK's start. Like the SDK it needs the
// app id in the manifest's meta-data com.google.android.gms.ads.APPLICATION_ID.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MobileAds {
    private static final String APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";

    /**
     * Only the manifest is checked here; the SDK's initialize also starts the SDK and its
     * adapters.
     */
    public static void initialize(Context context) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appId = info.metaData.getString(APPLICATION_ID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no app info: appId stays null
        }
        if (appId == null || appId.isEmpty()) {
            throw new IllegalStateException("Missing " + APPLICATION_ID + " in the manifest");
        }
    }
}
