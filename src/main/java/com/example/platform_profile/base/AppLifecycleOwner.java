/*
 * Forwards app-wide start and stop events to Dart: ON_START becomes onAppForeground and ON_STOP
 * becomes onAppBackground, each with the package name as its argument. Every other lifecycle event
 * is ignored. It receives nothing until it is added as an observer of a lifecycle.
 */
package com.example.platform_profile.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.plugin.common.MethodChannel;

/**
 * Observes the whole app (ProcessLifecycleOwner) and tells Dart over the channel when the app
 * comes to the foreground (its first activity starts) and goes to the background (its last
 * activity stops).
 */
public class AppLifecycleOwner implements LifecycleEventObserver {
    private final Context context;
    private final MethodChannel channel;

    public AppLifecycleOwner(Context context, MethodChannel channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Called without a result callback, so any reply from Dart is not awaited.
            channel.invokeMethod("onAppForeground", context.getPackageName());
        } else if (event == Lifecycle.Event.ON_STOP) {
            channel.invokeMethod("onAppBackground", context.getPackageName());
        }
    }
}
