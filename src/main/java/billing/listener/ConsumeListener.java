package billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

/** Listener for consume responses. */
public interface ConsumeListener {

    /**
     * Callback to the consume response.
     *
     * @param result The billing result from consuming.
     */
    void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken);
}
