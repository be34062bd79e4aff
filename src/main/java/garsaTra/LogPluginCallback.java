/*
 * Supplies a default callback that only writes to the Android error log. Every handler except
 * onJsonReport logs one decoded message under a shared tag, and the ad-event, invite-code and turn
 * handlers append their argument to it. Each boolean handler returns true, which tells PluginHub
 * the event was accepted, so while this class is the hub's delegate nothing is ever stored for
 * replay.
 */
package garsaTra;

import callback.PluginCallback;

import android.util.Log;

import codec.StringCodec;

import java.util.List;

import data.records.RecordMixed;
import data.records.RecordStrings;
import data.records.RecordStringsShort;

public class LogPluginCallback implements PluginCallback {
    /**
     * Decoded once when the class loads and shared by every handler as the log tag; because it is
     * static, every instance logs under the same tag.
     */
    private static String tag = StringCodec.decode(new byte[]{}, "");

    @Override
    public boolean onJsonMessage(String sName) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        // Returning true marks the message as handled; PluginHub forwards this answer to its own
        // caller unchanged.
        return true;
    }

    @Override
    public boolean onBillingIapUnconsumedItemUpdated(List<RecordStrings> data) {
        // The list is neither logged nor inspected, so a null or empty list is accepted the same
        // as a full one.
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonNotice(String playUrl) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonUpdate(String bannerId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onBillingIapItemDetails(List<RecordStringsShort> data) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onBillingSubscribeItemDetails(List<RecordStringsShort> items) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonResult(String tag) {
        // The parameter named tag hides the static field, so the field is reached through the
        // class name; a plain tag here would log under the event argument instead.
        Log.e(LogPluginCallback.tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonStatus(String value) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonRequest(String interstitialId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onBillingSubscribeUpdated(List<RecordMixed> adSlots) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonPayload(String videoId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonSignal(String sessionId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonChange(String rewardId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onJsonReport(String code) {
        // Unlike the other handlers, this one writes nothing to the log and only reports the event
        // as handled.
        return true;
    }

    @Override
    public void onPluginInitSuccess() {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void onPluginInitFailed(String s) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void onBannerClose(String bannerId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void onBannerShow(String bannerId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void onBannerClicked(String bannerId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void onInterstitialAdShow(String sessionId) {
        // The decoded prefix is joined to the session id by string concatenation, so a null id
        // appears as the text null rather than throwing.
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + sessionId);
    }

    @Override
    public void onInterstitialAdClose(String sessionId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + sessionId);
    }

    @Override
    public void onInterstitialAdClicked(String sessionId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + sessionId);
    }

    @Override
    public boolean onInviteCode(String code) {
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + code);
        return true;
    }

    @Override
    public boolean onStuffTurnChanged(boolean b) {
        // The boolean is appended as the text true or false after the decoded prefix.
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + b);
        return true;
    }

    @Override
    public void onRewardedVideoAdPlayStart(String sessionId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + sessionId);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String sessionId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + sessionId);
    }

    @Override
    public void onRewardedVideoAdClosed(String sessionId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + sessionId);
    }

    @Override
    public void onReward(String sessionId) {
        Log.e(tag, StringCodec.decode(new byte[]{}, "") + sessionId);
    }
}
