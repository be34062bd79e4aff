/*
 * Opens a store page for a package by trying a market: intent first. When no app handles that
 * intent, a domestic install only logs the failure. Other installs retry with the Google Play web
 * page. The package name is appended as the id query of either address.
 */
package app.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens an app's page in an app store through the market: scheme. A domestic install has only the
 * phone's own store, so nothing more is tried; otherwise the Google Play web page is the fallback
 * when no store app takes the link.
 */
public class AppStoreLauncher {
    private static final String TAG = "AppStoreLauncher";

    public static void openAppStore(String packageName, boolean isDomestic, Context context) {
        try {
            context.startActivity(storeIntent("market://details?id=" + packageName, context));
        } catch (ActivityNotFoundException e) {
            if (isDomestic) {
                Log.e(TAG, "no app store for " + packageName);
                return;
            }
            context.startActivity(storeIntent(
                    "https://play.google.com/store/apps/details?id=" + packageName, context));
        }
    }

    /**
     * Builds a VIEW intent for the given address; both attempts go through it, so both get the
     * task flag when needed.
     */
    private static Intent storeIntent(String uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Outside an activity the store page needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
