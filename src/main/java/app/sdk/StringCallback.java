package app.sdk;

/**
 * A callback interface that receives a String value.
 */
public interface StringCallback {
    /**
     * Invoked with the delivered String.
     *
     * @param s The delivered String.
     */
    void onMessage(String s);
}
