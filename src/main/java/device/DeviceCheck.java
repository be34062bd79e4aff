package device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Device and build checks.
 */
public class DeviceCheck {
    /**
     * Whether the app runs as a debuggable build, where diagnostic output is wanted.
     */
    public static boolean isSupported(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
