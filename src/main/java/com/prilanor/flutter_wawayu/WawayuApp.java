/*
 * Starts two app-wide services once per process, in onCreate, after the base Application setup has
 * run.
 */
package com.prilanor.flutter_wawayu;

import android.app.Application;

import com.example.ali_sls.logcat.LogLevel2;
import com.example.ali_sls.logcat.LogcatHelper;
import com.flurry.plugin.android.FlurryAndroidPlugin;

import java.io.File;

/**
 * The Flutter application of the app; CoreApplication extends it.
 */
public class WawayuApp extends Application {
    @Override
    public void onCreate() {
        // The base call comes first, before the log capture and the SDK start that depend on a
        // set-up application.
        super.onCreate();
        // Captures the app's log to a daily file beside the log collector's default one.
        LogcatHelper.start(this, "", LogLevel2.INFO, getExternalFilesDir(null) + File.separator + getPackageName());
        // The SDK layer's application-level start: its network receiver and the SDK's start.
        FlurryAndroidPlugin.applicationOnCreate(this);
    }
}
