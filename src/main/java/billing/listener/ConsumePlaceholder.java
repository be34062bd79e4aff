/*
 * Final class with no members beyond the implicit default constructor.
 */
package billing.listener;

public final class ConsumePlaceholder {
}
