/*
 * Routes plugin events to one replaceable delegate through a single shared instance, and keeps
 * events the delegate turns down so they can be offered again. Boolean handlers return the
 * delegate's answer; for the billing lists and several JSON strings a false answer also stores the
 * argument in pendingState, while void handlers simply pass through. start() checks that the ad
 * activity is resumed, reports plugin init, pushes the device state and id, then replays each
 * stored value through the same handlers. Until setDelegate is called, the logging callback
 * answers true to everything, so nothing is stored.
 */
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

    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance, and getInstance always returns it.
     */
    private static PluginHub instance = new PluginHub();

    private final PendingState pendingState = new PendingState();

    public static PluginHub getInstance() {
        return instance;
    }

    // Values the delegate rejected; start() hands them to it again.
    public static class PendingState {
        /**
         * stuffTurn and inviteCode are written on every call of their handlers whatever the
         * delegate answers, unlike the other fields, which are written only on rejection.
         */
        boolean stuffTurn;
        String inviteCode;
        /**
         * Each field holds only the latest rejected value for its event; a second rejection
         * overwrites the first.
         */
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

    /**
     * Must stay non-null: every handler calls it without a check, so passing null to setDelegate
     * makes the next event throw NullPointerException.
     */
    private PluginCallback delegate = new LogPluginCallback();

    private PluginHub() {
    }

    @Override
    public boolean onJsonMessage(String sName) {
        // This event has no pending slot, so a rejected message is only reported as false and
        // never replayed; the same holds for onJsonResult, onJsonStatus, onJsonReport and
        // onJsonSignal.
        if (!delegate.onJsonMessage(sName)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onBillingIapUnconsumedItemUpdated(List<RecordStrings> data) {
        if (!delegate.onBillingIapUnconsumedItemUpdated(data)) {
            // The list reference itself is stored, so changes the caller makes to that list later
            // show up when start replays it.
            pendingState.adItems = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonNotice(String playUrl) {
        if (!delegate.onJsonNotice(playUrl)) {
            pendingState.playUrl = playUrl;
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonUpdate(String bannerId) {
        if (!delegate.onJsonUpdate(bannerId)) {
            pendingState.bannerId = bannerId;
            return false;
        }
        return true;
    }


    @Override
    public boolean onBillingIapItemDetails(List<RecordStringsShort> data) {
        if (!delegate.onBillingIapItemDetails(data)) {
            pendingState.rewardItems = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean onBillingSubscribeItemDetails(List<RecordStringsShort> data) {
        if (!delegate.onBillingSubscribeItemDetails(data)) {
            pendingState.interstitialItems = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonResult(String tag) {
        if (!delegate.onJsonResult(tag)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonStatus(String value) {
        if (!delegate.onJsonStatus(value)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonRequest(String interstitialId) {
        if (!delegate.onJsonRequest(interstitialId)) {
            pendingState.interstitialId = interstitialId;
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonReport(String code) {
        if (!delegate.onJsonReport(code)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onBillingSubscribeUpdated(List<RecordMixed> adSlots) {
        if (!delegate.onBillingSubscribeUpdated(adSlots)) {
            pendingState.adSlots = adSlots;
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonPayload(String videoId) {
        if (!delegate.onJsonPayload(videoId)) {
            pendingState.videoId = videoId;
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonSignal(String sessionId) {
        if (!delegate.onJsonSignal(sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsonChange(String rewardId) {
        if (!delegate.onJsonChange(rewardId)) {
            pendingState.rewardId = rewardId;
            return false;
        }
        return true;
    }

    public void setDelegate(PluginCallback delegate) {
        this.delegate = delegate;
    }


    public void start() {
        // If the activity tracker has not recorded a resume, the delegate is told init failed and
        // nothing is replayed, so pending values stay stored for a later start.
        if (!AdActivityTracker.getInstance().resumed) {
            getInstance().onPluginInitFailed(StringCodec.decode(new byte[]{}, ""));
            return;
        }
        StringCodec.decode(new byte[]{}, "");
        // Order matters: the tracking facade is notified before init success is reported, and the
        // success callback runs before the device state, the id and the replays, so the delegate
        // always hears about init first.
        TrackingFacade.getInstance().onAppExit();
        getInstance().onPluginInitSuccess();
        boolean stuffTurn = TrackingFacade.getInstance().isDeviceAvailable();
        String begin = StringCodec.decode(new byte[]{}, "");
        // The second argument is one of two decoded values picked by the device availability flag;
        // the third is always true.
        Analytics.trackRequest(begin, stuffTurn ? StringCodec.decode(new byte[]{7}, "") : StringCodec.decode(new byte[]{84}, ""), true);

        onStuffTurnChanged(stuffTurn);

        // A null or empty device id is skipped, since TextUtils.isEmpty returns true for both.
        if (!TextUtils.isEmpty(TrackingFacade.getInstance().getDeviceId())) {
            onInviteCode(TrackingFacade.getInstance().getDeviceId());
        }
        // Each replay goes back through the public handler rather than straight to the delegate,
        // so a value rejected again is stored again; start does not clear these fields, so calling
        // it a second time offers the same values once more.
        if (pendingState.rewardItems != null) {
            onBillingIapItemDetails(pendingState.rewardItems);
        }

        if (pendingState.adItems != null) {
            StringCodec.decode(new byte[]{}, "");
            onBillingIapUnconsumedItemUpdated(pendingState.adItems);
        }

        if (pendingState.interstitialItems != null) {
            onBillingSubscribeItemDetails(pendingState.interstitialItems);
        }

        if (pendingState.adSlots != null) {
            onBillingSubscribeUpdated(pendingState.adSlots);
        }

        if (pendingState.bannerId != null) {
            onJsonUpdate(pendingState.bannerId);
        }

        if (pendingState.interstitialId != null) {
            onJsonRequest(pendingState.interstitialId);
        }

        if (pendingState.rewardId != null) {
            onJsonChange(pendingState.rewardId);
        }

        if (pendingState.videoId != null) {
            onJsonPayload(pendingState.videoId);
        }

        if (pendingState.playUrl != null) {
            onJsonNotice(pendingState.playUrl);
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
        // The code is recorded before the delegate is asked, so it is kept whether or not the
        // delegate accepts it.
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
