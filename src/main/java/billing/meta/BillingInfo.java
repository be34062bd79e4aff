/*
 * Holds the billing client library's package name and version as non-null constants.
 */
package billing.meta;

import androidx.annotation.NonNull;

public final class BillingInfo {

    @NonNull
    public static final String billingPackageName = "com.android.billingclient";

    @NonNull
    public static final String billingVersion = "4.1.0";
}
