/*
 * Base for ads that Dart addresses by an integer id. Subclasses supply load and show. As the ad
 * SDK's AdListener, this class forwards load callbacks to Dart on the shared channel, and every
 * message carries the id so Dart can tell ads apart. status starts at CREATED, and this class
 * never changes it.
 */
package io.flutter.plugins.firebaseadmob.adView;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad that Dart names by id: it loads and shows itself and reports its load result on the
 * plugin's channel as "onAdLoaded" {id} or "onAdFailedToLoad" {id, errorCode, message}.
 */
public abstract class MobileAd extends AdListener {

    private static final String TAG = "MobileAd";

    public enum Status {
        CREATED,
        LOADING,
        FAILED,
        LOADED,
    }

    protected final int id;
    protected final Activity activity;
    protected final MethodChannel channel;
    protected Status status = Status.CREATED;

    public MobileAd(int id, Activity activity, MethodChannel channel) {
        this.id = id;
        this.activity = activity;
        this.channel = channel;
    }

    public abstract void load(String adUnitId, Map<String, Object> params);

    public abstract void show();

    /**
     * params are alternating key and value pairs and must have an even length. For example,
     * ("errorCode", 3, "message", "m") gives {id, errorCode: 3, message: "m"}. A key named "id"
     * would overwrite the id, because the pairs are added after it.
     */
    private Map<String, Object> argumentsMap(Object... params) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("id", id);
        for (int i = 0; i < params.length; i += 2) {
            arguments.put(params[i].toString(), params[i + 1]);
        }
        return arguments;
    }

    @Override
    public void onAdLoaded() {
        channel.invokeMethod("onAdLoaded", argumentsMap());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The full error is logged here, while only its code and message are sent to Dart.
        Log.w(TAG, "onAdFailedToLoad: " + loadAdError);
        channel.invokeMethod("onAdFailedToLoad",
                argumentsMap("errorCode", loadAdError.getCode(), "message", loadAdError.getMessage()));
    }
}
