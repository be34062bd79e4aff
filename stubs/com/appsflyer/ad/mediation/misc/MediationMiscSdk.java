// Stand-in for the private mediation SDK that the code names under com.appsflyer.ad.mediation.misc
// (not served, no public source or API): a plain stand-in with the members called. It has no ad
// to offer: has*Ad answer false and a show call finds nothing to show, so the priority and icon
// settings change nothing and the listeners (the app's app.listener.TaskListener and
// RequestListener, taken as Object because those types are not yet in the build) are never called
// back.
package com.appsflyer.ad.mediation.misc;

import org.json.JSONArray;

public class MediationMiscSdk {
    public static void setSdkPriority(JSONArray priority) {
    }

    public static void setAdsInterstitialPriority(JSONArray priority) {
    }

    public static void setIconAdConfig(JSONArray config) {
    }

    public static void setAdsIconMediationConfig(JSONArray config) {
    }

    public static void setMiscInterstitialAdListener(Object listener) {
    }

    public static void setMiscVideoAdListener(Object listener) {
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
