package billing.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Receives the response of a SKU details query. */
public interface SkuDetailsListener {

    /**
     * A callback to receive queried SKU details.
     *
     * @param result The response to querying sku details.
     * @param data   the list of requested products information, may be {@code null}.
     */
    void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> data);
}
