package zenviLix;

import android.util.Log;

/**
 * Static logging class that writes error messages to logcat when enabled.
 */
public class DebugLog {

    /**
     * Flag indicating whether logging is enabled.
     */
    private static boolean enabled;

    /**
     * Logs the message with error priority to logcat.
     *
     * @param text The name of the class/object.
     * @param msg  The message to be logged with the type.
     */
    public static void logError(final String text, final String msg) {
        if (enabled) {
            Log.e(text, msg);
        }
    }

    /**
     * Logs the message and throwable with error priority to logcat.
     *
     * @param text The name of the class/object.
     * @param msg  The message to be logged with the type.
     * @param tr   A throwable to be logged with the type.
     */
    public static void logErrorWithThrowable(final String text, final String msg, final Throwable tr) {
        if (enabled) {
            Log.e(text, msg, tr);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void logFatal(String TAG, String msg, Throwable t) {
    }

    public static void logDebug(String TAG, String msg) {
    }

    public static void logInfo(String TAG, String msg) {
    }

    public static void logNotice(String TAG, String msg, Throwable t) {
    }

    public static void logException(String TAG, Throwable t) {
    }

    public static void logWarningWithThrowable(String TAG, String msg, Throwable t) {
    }

    public static void logVerbose(String TAG, String msg) {
    }

    public static void logTrace(String TAG, String msg) {
    }

    public static void logWarning(String TAG, String msg, Throwable t) {
    }

}
