/*
 * Relays ad events from the shared RetryingAdLoader singleton to this interstitial adapter's
 * active callback. The constructor installs a listener on the loader: a load becomes onStart, a
 * failure becomes onFailure after the show state is cleared, and a close becomes onSuccess.
 * Clicks, impressions and rewards are ignored. show and isReady both hand off to the same loader.
 */
package fenriVex;

import android.content.Context;

import MeldeRix.RetryingAdLoader;
import callback.AdCallback;
import codec.StringDecoder;
import syleTo.InterstitialMediationAdapter;

public class InterstitialAdapter extends InterstitialMediationAdapter {
    public InterstitialAdapter(Context context, String placementId) {
        super(context, placementId);
        setNetworkName(StringDecoder.decode(new byte[]{}, ""));
        // Every handler ignores the placement string it receives. It reports to whatever
        // getActiveCallback returns when the event arrives, and checks for null first because no
        // callback may be set yet.
        RetryingAdLoader.getInstance().setCallback(new AdCallback() {
            @Override
            public void onAdLoaded(String placement) {
                if(getActiveCallback()!=null) getActiveCallback().onStart(InterstitialAdapter.this);
            }

            @Override
            public void onAdFailed(String placement) {
                // Show state is cleared before the failure is reported, so the callback already
                // sees it reset.
                clearShowState();
                if(getActiveCallback()!=null) getActiveCallback().onFailure(InterstitialAdapter.this);
            }

            @Override
            public void onAdClicked(String placement) {

            }

            @Override
            public void onAdClosed(String placement) {
                // an interstitial is done when it is closed
                if(getActiveCallback()!=null) getActiveCallback().onSuccess(InterstitialAdapter.this);
            }

            @Override
            public void onAdImpression(String placement) {

            }

            @Override
            public void onRewardEarned(String placement) {

            }
        });
    }

    @Override
    public void show(String pid) {
        // prepareShow runs before the loader is asked to show, so the adapter's state is set up
        // before any loader event can come back.
        prepareShow(pid);
        RetryingAdLoader.getInstance().show(pid);
    }

    @Override
    public boolean isReady() {
        return RetryingAdLoader.getInstance().isReady("");
    }
}
