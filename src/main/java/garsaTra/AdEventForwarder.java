/*
 * Turns every PluginCallback method into one abstract sendEvent(event, data) call, so a subclass
 * only has to deliver a pair of strings to wherever it routes them. Each callback takes its event
 * name from Decoder.decode and passes its own argument as the data string; list payloads are first
 * serialized by the toJson of the object SdkInitializer.getGson() returns. Callbacks that return
 * boolean hand back sendEvent's result, while void callbacks drop it.
 */
package garsaTra;

import plugin.PluginCallback;

import garsaTra.Decoder;

import zenviLix.SdkInitializer;

import java.util.List;

import data.records.RecordMixed;
import data.records.RecordStrings;
import data.records.RecordStringsShort;

public abstract class AdEventForwarder implements PluginCallback {
    @Override
    public void onPluginInitSuccess() {
        // Init success has no argument, so its data string also comes from Decoder.decode.
        sendEvent(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean onNativeAdFailed(String adId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), adId);
    }

    @Override
    public void onRewardedVideoAdPlayStart(String itemId) {
        sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public void onPluginInitFailed(String cause) {
        // Concatenating with "" turns a null cause into the text "null" rather than passing null
        // on.
        sendEvent(Decoder.decode(new byte[]{},
                        ""), "" + cause);
    }

    @Override
    public boolean onInviteCode(String inviteCode) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), inviteCode);
    }

    @Override
    public boolean onStuffTurnChanged(boolean isOpen) {
        // The flag is sent as the text "true" or "false".
        return sendEvent(Decoder.decode(new byte[]{}, ""), "" + isOpen);
    }

    @Override
    public void onReward(String itemId) {
        sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onNativeAdsLoaded(List<RecordStrings> adsDataInfos) {
        // The whole record list travels as one serialized string in the data slot, not as separate
        // events per record.
        SdkInitializer sdkInitializer = SdkInitializer.getGson();
        return sendEvent(Decoder.decode(new byte[]{}, ""), sdkInitializer.toJson(adsDataInfos));
    }


    @Override
    public boolean onBannerLoaded(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onBannerLoadFailed(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onInterstitialAdShowFailed(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public void onInterstitialAdClicked(String itemId) {
        sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public void onInterstitialAdShow(String itemId) {
        sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onInterstitialAdsLoaded(List<RecordStringsShort> list) {
        SdkInitializer sdkInitializer = SdkInitializer.getGson();
        // Same serialization path as onNativeAdsLoaded, applied to interstitial records.
        return sendEvent(Decoder.decode(new byte[]{}, ""), sdkInitializer.toJson(list));
    }

    @Override
    public boolean onInterstitialAdLoadFailed(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public void onBannerShow(String itemId) {
        // Unlike most callbacks, banner show passes an empty data string and does not forward
        // itemId.
        sendEvent(Decoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onBannerClicked(String itemId) {
        // Banner clicks likewise send an empty data string instead of itemId.
        sendEvent(Decoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean onSplashAdLoaded(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String itemId) {
        sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onRewardedVideoAdShowFailed(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onNativeAdLoaded(List<RecordMixed> itemList) {
        SdkInitializer sdkInitializer = SdkInitializer.getGson();
        // Mixed records go through the same toJson path, so the receiver gets a single string.
        return sendEvent(Decoder.decode(new byte[]{}, ""), sdkInitializer.toJson(itemList));
    }

    @Override
    public void onInterstitialAdClose(String itemId) {
        sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onRewardedVideoAdsLoaded(List<RecordStringsShort> list) {
        SdkInitializer sdkInitializer = SdkInitializer.getGson();
        // Rewarded video records use the same serialization as the interstitial list.
        return sendEvent(Decoder.decode(new byte[]{}, ""), sdkInitializer.toJson(list));
    }

    @Override
    public boolean onInterstitialAdLoaded(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onRewardedVideoAdLoadFailed(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public void onRewardedVideoAdClosed(String itemId) {
        sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public boolean onSplashAdFailed(String itemId) {
        return sendEvent(Decoder.decode(new byte[]{}, ""), itemId);
    }

    @Override
    public void onBannerClose(String itemId) {
        // Banner close also sends an empty data string rather than itemId.
        sendEvent(Decoder.decode(new byte[]{}, ""), "");
    }

    /**
     * The value returned here is passed straight back by every boolean callback, so it decides
     * what, for example, onBannerLoaded reports to its caller.
     */
    protected abstract boolean sendEvent(String event, String data);
}
