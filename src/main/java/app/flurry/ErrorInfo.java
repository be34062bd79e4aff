/*
 * Mutable pair of a numeric error code and a message, set by the constructor and left public for
 * direct reading.
 */
package app.flurry;

public class ErrorInfo {
    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
    public int code;
    public String message;
}
