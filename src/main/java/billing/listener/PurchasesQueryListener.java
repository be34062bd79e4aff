package billing.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Receives the response of a purchases query. */
public interface PurchasesQueryListener {

    /**
     * A callback to receive queried purchases.
     *
     * @param result The response to querying purchases.
     * @param data   The list of requested purchases, may be {@code null}.
     */
    void onQueryPurchasesResponse(@NonNull BillingResult result, @Nullable List<Purchase> data);
}
