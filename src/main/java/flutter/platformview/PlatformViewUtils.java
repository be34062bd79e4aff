/*
 * Static helpers that take a PlatformView and have empty bodies, so each call returns without
 * touching its arguments; two of them are marked deprecated.
 */
package flutter.platformview;

import android.annotation.SuppressLint;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

public final class PlatformViewUtils {

    @SuppressLint("NewApi")
    public static void bindView(PlatformView view, View nativeView) {}

    @SuppressLint("NewApi")
    public static void disposeView(PlatformView view) {}

    @Deprecated
    @SuppressLint("NewApi")
    public static void clearView(PlatformView view) {}

    @Deprecated
    @SuppressLint("NewApi")
    public static void releaseView(PlatformView view) {}
}
