package billing.listener;

/**
 * Marks the purchases-update part of the billing listener API.
 */
public @interface PurchasesApi {
}
