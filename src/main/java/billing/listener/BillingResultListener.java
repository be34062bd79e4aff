package billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

/** Receives a billing result. */
public interface BillingResultListener {

    /**
     * @param result the billing result.
     */
    void onBillingResultReceived(@NonNull BillingResult result);
}
