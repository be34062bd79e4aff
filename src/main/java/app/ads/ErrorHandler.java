/*
 * Generic callback that receives one error object, typed to a chosen ErrorInfo implementation.
 */
package app.ads;

public interface ErrorHandler<T extends ErrorInfo> {
    public void handleError(T info);
}
