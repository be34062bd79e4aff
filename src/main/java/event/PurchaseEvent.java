/*
 * A mutable holder with two public string fields and no checks; both start null.
 */
package event;

/**
 * A purchase being handled: where it came from and its product.
 */
public class PurchaseEvent {
    public String source;
    public String sku;
}
