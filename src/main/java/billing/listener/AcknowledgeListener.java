package billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

/** Listener for acknowledge responses. */
public interface AcknowledgeListener {

    /**
     * Returns the response regarding acknowledgment.
     *
     * @param result The billing result from acknowledging.
     */
    void onAcknowledgeResponse(@NonNull BillingResult result);
}
