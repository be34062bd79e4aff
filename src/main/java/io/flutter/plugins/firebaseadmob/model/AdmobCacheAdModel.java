/*
 * Holds one loaded Google Mobile Ads object of one of five formats (native, banner view,
 * interstitial, rewarded or app open), together with two long values, nowCacheTime and cacheTime,
 * which this class only stores and returns. Each three-argument constructor fills the two numbers
 * and exactly one ad field, leaving the other four ads null. A reader therefore finds the format
 * by checking which getter returns non-null, though the setters can later fill more than one.
 */
package io.flutter.plugins.firebaseadmob.model;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class AdmobCacheAdModel {
    /**
     * Stays 0 when the no-argument constructor is used and no setter is called; cacheTime likewise
     * defaults to 0.
     */
    private long nowCacheTime = 0;
    private NativeAd nativeAd;
    private AdView adView;
    private InterstitialAd interstitial;
    private RewardedAd rewardedAd;
    private AppOpenAd appOpenAd;
    /**
     * Stored as long although every constructor takes an int, which Java widens on assignment.
     */
    private long cacheTime;

    public AdView getAdView() {
        return adView;
    }

    public AppOpenAd getAppOpenAd() {
        return appOpenAd;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public long getNowCacheTime() {
        return nowCacheTime;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public void setAppOpenAd(AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setInterstitial(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNowCacheTime(long nowCacheTime) {
        this.nowCacheTime = nowCacheTime;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public String toString() {
        // Concatenates every field, so the unset ads print as null.
        return "AdmobCacheAdModel{" +
                "nowCacheTime=" + nowCacheTime +
                ", nativeAd=" + nativeAd +
                ", adView=" + adView +
                ", interstitial=" + interstitial +
                ", rewardedAd=" + rewardedAd +
                ", appOpenAd=" + appOpenAd +
                ", cacheTime=" + cacheTime +
                '}';
    }

    public AdmobCacheAdModel() {
    }

    /**
     * A bare null literal as the third argument does not compile, because it fits all five
     * overloads equally well; cast it to the wanted ad type.
     */
    public AdmobCacheAdModel(long nowCacheTime, int cacheTime, NativeAd nativeAd) {
        this.nowCacheTime = nowCacheTime;
        this.cacheTime = cacheTime;
        this.nativeAd = nativeAd;
    }

    public AdmobCacheAdModel(long nowCacheTime, int cacheTime, AdView adView) {
        this.nowCacheTime = nowCacheTime;
        this.cacheTime = cacheTime;
        this.adView = adView;
    }

    public AdmobCacheAdModel(long nowCacheTime, int cacheTime, InterstitialAd interstitial) {
        this.nowCacheTime = nowCacheTime;
        this.cacheTime = cacheTime;
        this.interstitial = interstitial;
    }

    public AdmobCacheAdModel(long nowCacheTime, int cacheTime, RewardedAd rewardedAd) {
        this.nowCacheTime = nowCacheTime;
        this.cacheTime = cacheTime;
        this.rewardedAd = rewardedAd;
    }

    public AdmobCacheAdModel(long nowCacheTime, int cacheTime, AppOpenAd appOpenAd) {
        this.nowCacheTime = nowCacheTime;
        this.cacheTime = cacheTime;
        this.appOpenAd = appOpenAd;
    }
}
