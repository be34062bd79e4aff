/*
 * Completion callback for a fetch: onSuccess with no data, or onFailure carrying an ErrorInfo code
 * and message.
 */
package app.flurry;

public interface FetchListener {
    void onSuccess();
    void onFailure(ErrorInfo error);
}
