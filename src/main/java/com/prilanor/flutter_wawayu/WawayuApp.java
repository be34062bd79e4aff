package com.prilanor.flutter_wawayu;

import android.app.Application;

/**
 * The Flutter application of the app; CoreApplication extends it.
 */
public class WawayuApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
