/*
 * Operations an ad backend must provide: loading rewarded and interstitial ads and reporting to
 * their listeners, showing a titled dialog on an activity, and requesting permissions with
 * rationales, with the result going to a callback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.ads.request.AdRequestInfo;

import app.permissions.PermissionCallback;

public interface ScarAdapter {
    public void loadRewardedAd(Context context, AdRequestInfo adRequest, RewardedAdListener listener);
    public void loadInterstitialAd(Context context, AdRequestInfo adRequest, InterstitialAdListener listener);

    public void showDialog(final Activity activity, final String title, final String message);
    public void requestPermissions(Context context, final String[] permissions, final String[] rationales, final PermissionCallback callback);
}
