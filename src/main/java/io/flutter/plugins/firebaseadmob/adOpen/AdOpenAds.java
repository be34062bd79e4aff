/*
 * Loads an app-open ad and launches AdOpenActivity to display it. The ad, channel, ad id and
 * showing flag sit in static fields so the activity can reach them without a reference to this
 * object. load ignores calls while a load is in progress, stores the ad and its load time on
 * success and clears the ad on failure. show starts the activity only when status is LOADED, an ad
 * is held and none is on screen. Each construction overwrites the static channel and id, so events
 * carry the id of the most recently created instance.
 */
package io.flutter.plugins.firebaseadmob.adOpen;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebaseadmob.adView.MobileAd;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import annotation.ResponseCallback;

public class AdOpenAds extends MobileAd {

    private static final String TAG = "AdOpenAds";

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private long loadTime = 0;

    private static AppOpenAd appOpenAd = null;

    private static int openId;
    private static MethodChannel openChannel;
    protected static boolean isShowingAd = false;

    public AdOpenAds(int id, Activity activity, MethodChannel channel){
        super(id, activity, channel);
        openChannel = channel;
        openId = id;
    }


    /**
     * Hands the ad over and clears the field, so a second call returns null and another display
     * needs a new load.
     */
    static AppOpenAd getAppOpenAd(){
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        return ad;
    }

    /**
     * Arguments always contain "id", followed by params read as key/value pairs. For example,
     * ("code", 3) gives {id=openId, code=3}. An odd count throws on the missing value.
     */
    static Map<String, Object> getArgumentsMap(Object... params) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("id", openId);
        for (int i = 0; i < params.length; i += 2) {
            reply.put(params[i].toString(), params[i + 1]);
        }
        return reply;
    }

    static MethodChannel getChannel(){
        return openChannel;
    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With loadTime still 0 this is the time since the epoch, so the check fails until a load
        // succeeds.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // An ad loaded 3 hours ago gives 10,800,000 < 14,400,000 ms and counts as available; at 4
        // hours or more it does not.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void load(String adUnitId, Map<String, Object> params){
        // A second load while one is pending returns without issuing a request, so only one
        // callback is in flight.
        if (status == Status.LOADING) return;
        status = Status.LOADING;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@ResponseCallback AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        status = Status.LOADED;
                        loadTime = (new Date()).getTime();
                        AdOpenAds.this.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@ResponseCallback LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        appOpenAd = null;
                        status = Status.FAILED;
                        AdOpenAds.this.onAdFailedToLoad(loadAdError);
                    }

                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                activity, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @Override
    public void show(){
        if (isShowingAd) return;
        if (status == Status.LOADED && appOpenAd != null) {
            Intent intent = new Intent(activity, AdOpenActivity.class);
            // The activity is started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
