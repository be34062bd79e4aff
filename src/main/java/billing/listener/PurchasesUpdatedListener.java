package billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Listener interface for purchase update events. */
@PurchasesApi
public interface PurchasesUpdatedListener {

    /**
     * Called with updated purchases.
     *
     * @param result The billing result of the purchases updated.
     * @param data The list of updated purchases.
     */
    @PurchasesApi
    void onPurchasesUpdated(
        @NonNull BillingResult result,
        @NonNull List<Purchase> data);
}
