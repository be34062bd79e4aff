/*
 * Wraps the rewarded-video side of MediationMiscSdk as a MediationAdapter. The constructor
 * installs a RequestListener on the SDK that passes onStart, onSuccess, onFailure and onCancel on
 * to the callback from getCallback, reporting this adapter in place of the SDK's own. Each event
 * first copies the reported adapter's network name. isReady and show ask the SDK about, or show, a
 * rewarded video.
 */
package fenriVex;

import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import codec.StringDecoder;
import app.listener.RequestListener;
import syleTo.MediationAdapter;

public class MiscRewardedAdapter extends MediationAdapter {
    public MiscRewardedAdapter(Context context, String pid) {
        super(context, pid);
        setNetworkName(StringDecoder.decode(new byte[]{}, ""));
        MediationMiscSdk.setMiscVideoAdListener(new RequestListener() {
            @Override
            public void onStart(MediationAdapter adapter) {
                // Copying the name before the callback runs lets the callback read the network
                // that served the video from this adapter.
                MiscRewardedAdapter.this.setNetworkName(adapter.getNetworkName());
                if(getCallback() != null) getCallback().onStart(MiscRewardedAdapter.this);
            }

            @Override
            public void onSuccess(MediationAdapter adapter) {
                MiscRewardedAdapter.this.setNetworkName(adapter.getNetworkName());
                if(getCallback() != null) getCallback().onSuccess(MiscRewardedAdapter.this);
            }

            @Override
            public void onFailure(MediationAdapter adapter) {
                MiscRewardedAdapter.this.setNetworkName(adapter.getNetworkName());
                // Only the failure path clears show state, and it does so before the callback
                // runs. Cancel and success leave the state as it is.
                clearShowState();
                if(getCallback() != null) getCallback().onFailure(MiscRewardedAdapter.this);
            }

            @Override
            public void onCancel(MediationAdapter adapter) {
                MiscRewardedAdapter.this.setNetworkName(adapter.getNetworkName());
                if(getCallback() != null) getCallback().onCancel(MiscRewardedAdapter.this);
            }
        });
    }

    @Override
    public boolean isReady() {
        return MediationMiscSdk.hasRewardedVideoAd("");
    }

    @Override
    public void show(String pid) {
        // The show state is prepared before the SDK is asked to play, so events the SDK raises
        // during playback find it in place.
        prepareShow(pid);
        MediationMiscSdk.showRewardedVideoAd(pid);
    }
}
