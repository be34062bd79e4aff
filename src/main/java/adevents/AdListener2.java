/*
 * Callback for icon ad status, each event carrying a text message.
 */
package adevents;

/**
 * Status of the icon ads, as text.
 */
public interface AdListener2 {
    void onLoaded(String message);

    void onFailed(String message);

    void onShown(String message);

    void onClosed(String message);
}
