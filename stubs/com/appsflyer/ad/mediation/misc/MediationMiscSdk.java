// Stand-in for the private mediation SDK that the code names under com.appsflyer.ad.mediation.misc
// (not served, no public source or API): a plain stand-in with the members called. It keeps the
// priority and icon settings and the listeners it is given, and has no ad to offer: has*Ad answer
// false and a show call finds nothing to show. The listeners are the app's
// app.listener.TaskListener and RequestListener; they are kept as Object because those types are
// not yet in the build, and no ad ever calls them back.
package com.appsflyer.ad.mediation.misc;

import org.json.JSONArray;

public class MediationMiscSdk {
    private static JSONArray sdkPriority;
    private static JSONArray interstitialPriority;
    private static JSONArray iconAdConfig;
    private static JSONArray iconMediationConfig;
    private static Object interstitialListener;
    private static Object videoListener;

    public static synchronized void setSdkPriority(JSONArray priority) {
        sdkPriority = priority;
    }

    public static synchronized void setAdsInterstitialPriority(JSONArray priority) {
        interstitialPriority = priority;
    }

    public static synchronized void setIconAdConfig(JSONArray config) {
        iconAdConfig = config;
    }

    public static synchronized void setAdsIconMediationConfig(JSONArray config) {
        iconMediationConfig = config;
    }

    public static synchronized void setMiscInterstitialAdListener(Object listener) {
        interstitialListener = listener;
    }

    public static synchronized void setMiscVideoAdListener(Object listener) {
        videoListener = listener;
    }

    public static boolean hasInterstitialAd(String placement) {
        return false;
    }

    public static boolean hasRewardedVideoAd(String placement) {
        return false;
    }

    public static void showInterstitialAd(String placement) {
    }

    public static void showRewardedVideoAd(String placement) {
    }
}
