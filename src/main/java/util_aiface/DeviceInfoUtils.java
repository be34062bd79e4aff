/*
 * Static answers built from AppState's application: a readiness flag, the version name and a JSON
 * text of DeviceUtils.buildDeviceInfo.
 */
package util_aiface;

import android.content.Context;

import org.json.JSONObject;

import app.system.SystemInfo;
import garroMex.DeviceInfo;
import zenviLix.AppState;

/**
 * Device answers of the JavaScript bridge.
 */
public class DeviceInfoUtils {

    /**
     * Ready when a network is connected.
     */
    public static boolean checkReady(Context context) {
        // A null context counts as not ready.
        return context != null && DeviceInfo.isNetworkConnected(context);
    }

    public static String getVersionName() {
        return AppState.getApplication() == null ? "" : SystemInfo.getVersionName(AppState.getApplication());
    }

    /**
     * The device fields as JSON text.
     */
    public static String getStatus() {
        // With no application the JSON holds only the build fields, since buildDeviceInfo skips
        // package and version for a null context.
        return new JSONObject(DeviceUtils.buildDeviceInfo(AppState.getApplication())).toString();
    }
}
