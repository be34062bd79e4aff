// Stands for Play services basement's GmsLogger (not served): logs to android.util.Log.
package com.google.android.gms.common.internal;

import android.util.Log;

public final class GmsLogger {
    private final String prefix;

    public GmsLogger(String tag, String prefix) {
        this.prefix = prefix;
    }

    public void w(String tag, String message) {
        Log.w(tag, prefix + message);
    }

    public void e(String tag, String message, Throwable t) {
        Log.e(tag, prefix + message, t);
    }
}
