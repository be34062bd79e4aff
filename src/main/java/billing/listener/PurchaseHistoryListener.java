package billing.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/** Receives the response of a purchase history query. */
public interface PurchaseHistoryListener {

    /**
     * The callback that receives the requested purchase history data.
     *
     * @param result A result of the purchase history query.
     * @param data   The purchase history records, may be {@code null}.
     */
    void onPurchaseHistoryResponse(@NonNull BillingResult result,
                                   @Nullable List<PurchaseHistoryRecord> data);
}
