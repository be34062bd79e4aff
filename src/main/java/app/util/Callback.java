/*
 * Callback for billing results: purchases, response codes, subscription JSON and the end of
 * product queries.
 */
package app.util;

/**
 * Receives what the billing side reports: a purchase (its JSON and signature), the billing
 * response code, a subscription purchase (its JSON) and the end of the product details queries.
 */
public interface Callback {

    void onResult(String data, String signature);

    void onCode(int code);

    void onError(String data);

    void onDone();
}
