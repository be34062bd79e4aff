package garsaTra;

import callback.PluginCallback;

import android.text.TextUtils;

import garroMex.Analytics;

import codec.StringCodec;

import java.util.List;

import data.records.RecordMixed;
import data.records.RecordStrings;
import data.records.RecordStringsShort;

import TordaTro.TrackingFacade;

public class PluginHub implements PluginCallback {
    private final String tag = StringCodec.decode(new byte[]{}, "");

    private static PluginHub instance = new PluginHub();

    private final PendingState pendingState = new PendingState();

    public static PluginHub getInstance() {
        return instance;
    }

    // Values the delegate rejected; start() hands them to it again.
    public static class PendingState {
        boolean stuffTurn;
        String inviteCode;
        List<RecordStringsShort> rewardItems = null;
        List<RecordStrings> adItems = null;
        List<RecordStringsShort> interstitialItems = null;
        List<RecordMixed> adSlots = null;

        String bannerId = null;
        String interstitialId = null;
        String rewardId = null;

        String videoId = null;

        String playUrl = null;
    }

    private PluginCallback delegate = new LogPluginCallback();

    private PluginHub() {
    }

    @Override
    public boolean checkName(String sName) {
        if (!delegate.checkName(sName)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkAdItems(List<RecordStrings> data) {
        if (!delegate.checkAdItems(data)) {
            pendingState.adItems = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPlayUrl(String playUrl) {
        if (!delegate.checkPlayUrl(playUrl)) {
            pendingState.playUrl = playUrl;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkBannerId(String bannerId) {
        if (!delegate.checkBannerId(bannerId)) {
            pendingState.bannerId = bannerId;
            return false;
        }
        return true;
    }


    @Override
    public boolean checkRewardItems(List<RecordStringsShort> data) {
        if (!delegate.checkRewardItems(data)) {
            pendingState.rewardItems = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkInterstitialItems(List<RecordStringsShort> data) {
        if (!delegate.checkInterstitialItems(data)) {
            pendingState.interstitialItems = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkTag(String tag) {
        if (!delegate.checkTag(tag)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkValue(String value) {
        if (!delegate.checkValue(value)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkInterstitialId(String interstitialId) {
        if (!delegate.checkInterstitialId(interstitialId)) {
            pendingState.interstitialId = interstitialId;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkCode(String code) {
        if (!delegate.checkCode(code)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkAdSlots(List<RecordMixed> adSlots) {
        if (!delegate.checkAdSlots(adSlots)) {
            pendingState.adSlots = adSlots;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkVideoId(String videoId) {
        if (!delegate.checkVideoId(videoId)) {
            pendingState.videoId = videoId;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkSessionId(String sessionId) {
        if (!delegate.checkSessionId(sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkRewardId(String rewardId) {
        if (!delegate.checkRewardId(rewardId)) {
            pendingState.rewardId = rewardId;
            return false;
        }
        return true;
    }

    public void setDelegate(PluginCallback delegate) {
        this.delegate = delegate;
    }


    public void start() {
        if (!AdActivityTracker.getInstance().resumed) {
            getInstance().onPluginInitFailed(StringCodec.decode(new byte[]{}, ""));
            return;
        }
        StringCodec.decode(new byte[]{}, "");
        TrackingFacade.getInstance().onAppExit();
        getInstance().onPluginInitSuccess();
        boolean stuffTurn = TrackingFacade.getInstance().isDeviceAvailable();
        String begin = StringCodec.decode(new byte[]{}, "");
        Analytics.trackRequest(begin, stuffTurn ? StringCodec.decode(new byte[]{7}, "") : StringCodec.decode(new byte[]{84}, ""), true);

        onStuffTurnChanged(stuffTurn);

        if (!TextUtils.isEmpty(TrackingFacade.getInstance().getDeviceId())) {
            onInviteCode(TrackingFacade.getInstance().getDeviceId());
        }
        if (pendingState.rewardItems != null) {
            checkRewardItems(pendingState.rewardItems);
        }

        if (pendingState.adItems != null) {
            StringCodec.decode(new byte[]{}, "");
            checkAdItems(pendingState.adItems);
        }

        if (pendingState.interstitialItems != null) {
            checkInterstitialItems(pendingState.interstitialItems);
        }

        if (pendingState.adSlots != null) {
            checkAdSlots(pendingState.adSlots);
        }

        if (pendingState.bannerId != null) {
            checkBannerId(pendingState.bannerId);
        }

        if (pendingState.interstitialId != null) {
            checkInterstitialId(pendingState.interstitialId);
        }

        if (pendingState.rewardId != null) {
            checkRewardId(pendingState.rewardId);
        }

        if (pendingState.videoId != null) {
            checkVideoId(pendingState.videoId);
        }

        if (pendingState.playUrl != null) {
            checkPlayUrl(pendingState.playUrl);
        }
    }


    @Override
    public void onPluginInitSuccess() {
        delegate.onPluginInitSuccess();
    }

    @Override
    public void onPluginInitFailed(String s) {
        delegate.onPluginInitFailed(s);
    }

    @Override
    public void onBannerClose(String bannerId) {
        delegate.onBannerClose(bannerId);
    }

    @Override
    public void onBannerShow(String bannerId) {
        delegate.onBannerShow(bannerId);
    }

    @Override
    public void onBannerClicked(String bannerId) {
        delegate.onBannerClicked(bannerId);
    }

    @Override
    public void onInterstitialAdShow(String sessionId) {
        delegate.onInterstitialAdShow(sessionId);
    }

    @Override
    public void onInterstitialAdClose(String sessionId) {
        delegate.onInterstitialAdClose(sessionId);
    }

    @Override
    public void onInterstitialAdClicked(String sessionId) {
        delegate.onInterstitialAdClicked(sessionId);
    }


    @Override
    public boolean onInviteCode(String code) {
        pendingState.inviteCode = code;
        return delegate.onInviteCode(code);
    }

    @Override
    public boolean onStuffTurnChanged(boolean b) {
        pendingState.stuffTurn = b;
        return delegate.onStuffTurnChanged(b);
    }

    @Override
    public void onRewardedVideoAdPlayStart(String sessionId) {
        delegate.onRewardedVideoAdPlayStart(sessionId);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String sessionId) {
        delegate.onRewardedVideoAdPlayClicked(sessionId);
    }

    @Override
    public void onRewardedVideoAdClosed(String sessionId) {
        delegate.onRewardedVideoAdClosed(sessionId);
    }


    @Override
    public void onReward(String sessionId) {
        delegate.onReward(sessionId);
    }
}
