/*
 * Relays events from the shared RewardedAdManager singleton to this rewarded adapter's callback. A
 * load is reported as onStart, a failure as onFailure after the show state is cleared, an earned
 * reward as onSuccess and a close as onCancel. Clicks and impressions are ignored. show and
 * isReady hand off to the same manager.
 */
package fenriVex;

import android.content.Context;

import MeldeRix.RewardedAdManager;
import callback.AdCallback;
import codec.StringDecoder;
import syleTo.MediationAdapter;

public class RewardedAdapter extends MediationAdapter {
    public RewardedAdapter(Context context, String pid) {
        super(context, pid);
        setNetworkName(StringDecoder.decode(new byte[]{}, ""));
        RewardedAdManager.getInstance().setListener(new AdCallback() {
            @Override
            public void onAdLoaded(String placement) {
                // Each handler ignores the placement string and checks the callback for null,
                // since none may be set yet.
                if(getCallback() != null) getCallback().onStart(RewardedAdapter.this);
            }

            @Override
            public void onAdFailed(String placement) {
                clearShowState();
                if(getCallback() != null) getCallback().onFailure(RewardedAdapter.this);
            }

            @Override
            public void onAdClicked(String placement) {

            }

            @Override
            public void onAdClosed(String placement) {
                // A close is always reported as onCancel, even after a reward. The reward reaches
                // the callback separately through onSuccess.
                if(getCallback() != null) getCallback().onCancel(RewardedAdapter.this);
            }

            @Override
            public void onAdImpression(String placement) {

            }

            @Override
            public void onRewardEarned(String placement) {
                if(getCallback() != null) getCallback().onSuccess(RewardedAdapter.this);
            }
        });
    }

    @Override
    public void show(String pid) {
        // Show state is set up before the manager starts the ad, so its events find it ready.
        prepareShow(pid);
        RewardedAdManager.getInstance().show(pid);
    }

    @Override
    public boolean isReady() {
        return RewardedAdManager.getInstance().isReady("");
    }
}
