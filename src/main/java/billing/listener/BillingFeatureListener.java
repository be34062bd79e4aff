package billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.OooOOOO_2;

/** Listens to a billing feature result. */
@FeatureApi
public interface BillingFeatureListener {

    /**
     * Implementations receive the result as non-null and need no null check.
     */
    @FeatureApi
    void onBillingFeatureResult(
        @NonNull OooOOOO_2 supportedResult);
}
