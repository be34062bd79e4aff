/*
 * Receives text messages at six severity levels, from verbose to fatal.
 */
package app.sdk;

public interface AdCallback {
    void verbose(String msg);

    void debug(String msg);

    void info(String msg);

    void warn(String msg);

    void error(String msg);

    void fatal(String msg);
}
