/*
 * Interface that declares no methods; implementing it requires no code.
 */
package billing.listener;

public interface BillingEventCallback
{
}
