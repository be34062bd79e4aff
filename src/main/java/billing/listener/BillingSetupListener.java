package billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

/** Listener for the billing service connection state. */
public interface BillingSetupListener {

    /** Called with the result of the billing setup. */
    void onBillingSetupFinished(@NonNull BillingResult result);

    /** Called when the billing service is disconnected. */
    void onBillingServiceDisconnected();
}
