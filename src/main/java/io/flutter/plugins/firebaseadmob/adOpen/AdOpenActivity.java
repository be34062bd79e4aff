/*
 * Shows a preloaded app-open ad in a full-screen activity and reports its opening and closing to
 * Flutter over the channel held by AdOpenAds. On create it takes the ad from AdOpenAds, which
 * clears the stored reference, then registers callbacks and calls show. Dismissal or a failure to
 * show clears the shared isShowingAd flag, sends onAdClosed and finishes. onDestroy also tries to
 * send onAdClosed, but isClose lets each activity instance send it only once.
 */
package io.flutter.plugins.firebaseadmob.adOpen;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import io.flutter.plugins.firebaseadmob.R;

public class AdOpenActivity extends Activity {

    private static String TAG = "AdOpenActivity";

    /**
     * Set by the first invokeClose call, so a dismissal followed by onDestroy produces a single
     * onAdClosed event.
     */
    private boolean isClose;

    private void hideActionBar(){
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) actionBar.hide();
    }

    void invokeClose(){
        // The channel is null until an AdOpenAds has been constructed; in that case no event is
        // sent.
        if (!isClose && AdOpenAds.getChannel() != null) {
            isClose = true;
            AdOpenAds.getChannel().invokeMethod("onAdClosed", AdOpenAds.getArgumentsMap());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_open);
        hideActionBar();
        AppOpenAd appOpenAd = AdOpenAds.getAppOpenAd();
        // With no stored ad (already taken or never loaded) the activity closes at once; onDestroy
        // will still send onAdClosed if a channel exists.
        if (appOpenAd == null) finish();
        else {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AdOpenAds.isShowingAd = false;
                    invokeClose();
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    AdOpenAds.isShowingAd = false;
                    invokeClose();
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Marking the ad as showing makes AdOpenAds.show ignore further calls until
                    // dismissal or failure clears the flag.
                    AdOpenAds.isShowingAd = true;
                    AdOpenAds.getChannel().invokeMethod("onAdOpened", AdOpenAds.getArgumentsMap());
                }
            });
            appOpenAd.show(this);
        }
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        invokeClose();
        isClose = false;
    }

}
