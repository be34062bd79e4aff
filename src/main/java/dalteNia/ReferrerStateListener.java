/*
 * Receives the Install Referrer client's connection results for InstallReferrerHelper. When setup
 * finishes with OK, it pulls the referrer details and passes a usable referrer to the helper. A
 * disconnect ends the client and schedules another connect, either at once or after a delay,
 * counted through the helper's static retryCount and referrerReceived. RetryRunnable reaches back
 * through this listener's helper and context for the delayed attempts.
 */
package dalteNia;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

class ReferrerStateListener implements InstallReferrerStateListener {
    final InstallReferrerHelper helper;
    /**
     * The context given to connect; every reconnect passes its application context.
     */
    final Context context;

    ReferrerStateListener(InstallReferrerHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");
        // Ends the old client before connect replaces it with a new one.
        if (this.helper.referrerClient != null) {
            this.helper.referrerClient.endConnection();
        }
        // Reconnect at once up to 100 times while no referrer has arrived,
        // afterwards retry every three minutes until 120 attempts are reached.
        if (!InstallReferrerHelper.referrerReceived && InstallReferrerHelper.retryCount < 100) {
            InstallReferrerHelper.retryCount++;
            this.helper.connect(this.context.getApplicationContext());
        } else {
            InstallReferrerHelper.retryCount++;
            // Counts 101 through 119 each post one delayed retry, so there are at most 19 delayed
            // attempts; reaching 120 cancels any pending one and stops.
            if (InstallReferrerHelper.retryCount >= 120) {
                if (this.helper.retryRunnable != null) {
                    InstallReferrerHelper.retryHandler.removeCallbacks(this.helper.retryRunnable);
                    this.helper.retryRunnable = null;
                }
                return;
            }
            // The same runnable instance is reused for every post, which lets removeCallbacks
            // cancel it by identity.
            if (this.helper.retryRunnable == null) {
                this.helper.retryRunnable = new RetryRunnable(this);
            }
            InstallReferrerHelper.retryHandler.postDelayed(this.helper.retryRunnable, 180000L);
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK reads details; SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED do nothing more,
        // and this method starts no retry for them.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                try {
                    ReferrerDetails response = this.helper.referrerClient.getInstallReferrer();
                    // A referrer counts only when at least one of the two timestamps is positive;
                    // if both are zero it is skipped.
                    if (response.getInstallBeginTimestampSeconds() > 0L || response.getReferrerClickTimestampSeconds() > 0L) {
                        String rawReferrer = response.getInstallReferrer();
                        StringDecoder.decode(new byte[]{}, "");
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(rawReferrer);
                        if (!TextUtils.isEmpty(rawReferrer)) {
                            this.helper.handleReferrer(this.context.getApplicationContext(), rawReferrer);
                            // Set only after handleReferrer returns, so an exception there is
                            // caught below and leaves the flag false.
                            InstallReferrerHelper.referrerReceived = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                break;
        }
        // Every setup result, OK or not, ends the connection afterwards.
        if (this.helper.referrerClient != null) {
            this.helper.referrerClient.endConnection();
        }
    }
}
