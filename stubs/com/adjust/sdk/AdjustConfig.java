// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android 4.x): the start settings. With no
// server here only the attribution listener is kept; app token, environment and log level change
// nothing.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    OnAttributionChangedListener listener;

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.listener = listener;
    }
}
