/*
 * Callback that receives the install referrer text.
 */
package callback;

/**
 * Told the install referrer once it is received.
 */
public interface ReferrerCallback {

    void onReferrer(String referrer);
}
