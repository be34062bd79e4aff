/*
 * Wraps the interstitial side of MediationMiscSdk as an InterstitialMediationAdapter. The
 * constructor installs a TaskListener on the SDK that passes onStart, onSuccess and onFailure on
 * to this adapter's active callback, always naming this adapter rather than the one the SDK
 * reported. show and isReady go straight to the SDK.
 */
package fenriVex;

import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import codec.StringDecoder;
import app.listener.TaskListener;
import syleTo.InterstitialMediationAdapter;

public class MiscInterstitialAdapter extends InterstitialMediationAdapter {

    public MiscInterstitialAdapter(Context context, String pid) {
        super(context, pid);
        setNetworkName(StringDecoder.decode(new byte[]{}, ""));
        MediationMiscSdk.setMiscInterstitialAdListener(new TaskListener() {
            @Override
            public void onStart(InterstitialMediationAdapter adapter) {
                // The network name of the adapter the SDK reported is copied first, so the
                // callback can read the network that served the ad from this adapter.
                MiscInterstitialAdapter.this.setNetworkName(adapter.getNetworkName());
                if(getActiveCallback() != null) getActiveCallback().onStart(MiscInterstitialAdapter.this);
            }

            @Override
            public void onSuccess(InterstitialMediationAdapter adapter) {
                MiscInterstitialAdapter.this.setNetworkName(adapter.getNetworkName());
                if(getActiveCallback() != null) getActiveCallback().onSuccess(MiscInterstitialAdapter.this);
            }

            @Override
            public void onFailure(InterstitialMediationAdapter adapter) {
                MiscInterstitialAdapter.this.setNetworkName(adapter.getNetworkName());
                // On failure the show state is cleared before the callback runs.
                clearShowState();
                if(getActiveCallback() != null) getActiveCallback().onFailure(MiscInterstitialAdapter.this);
            }

        });
    }

    @Override
    public void show(String pid) {
        prepareShow(pid);
        // prepareShow must come before the SDK call, because SDK events can reach the listener
        // above once the ad starts showing.
        MediationMiscSdk.showInterstitialAd(pid);
    }

    @Override
    public boolean isReady() {
        return MediationMiscSdk.hasInterstitialAd("");
    }
}
