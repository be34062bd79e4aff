// Stand-in for the Aliyun Log Service Android SDK's SLSLog (aliyun-log-android-sdk, not served):
// the SDK's console log switch. Once enabled, the stand-in client logs each post to Logcat.
package com.aliyun.sls.android.sdk;

import android.util.Log;

public class SLSLog {
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    static void logDebug(String message) {
        if (enabled) {
            Log.d("SLSLog", message);
        }
    }
}
