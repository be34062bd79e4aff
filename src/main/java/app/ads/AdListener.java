/*
 * Callbacks for an ad's load result, opening, closing and skipping, with a failure code and
 * message.
 */
package app.ads;

public interface AdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int code, String message);
    void onAdOpened();
    void onAdClosed();
    void onAdSkipped();
}
