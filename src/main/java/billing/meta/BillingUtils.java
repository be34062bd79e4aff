/*
 * Cannot be instantiated: its private constructor is the only member it declares.
 */
package billing.meta;

public final class BillingUtils {

    private BillingUtils() {
    }
}
