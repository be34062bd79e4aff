/*
 * isSupported returns SystemInfo.isDebuggable for the given context and makes no other test.
 */
package device;

import android.content.Context;

import app.system.SystemInfo;

/**
 * Device and build checks.
 */
public class DeviceCheck {
    /**
     * Whether the app runs as a debuggable build, where diagnostic output is wanted.
     */
    public static boolean isSupported(Context context) {
        return SystemInfo.isDebuggable(context);
    }
}
