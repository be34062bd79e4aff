/*
 * Splash screen helpers that ignore their argument: shouldPreserveSplash always returns false, and
 * getSplashScreenArguments always returns null.
 */
package splash.util;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import io.flutter.embedding.android.SplashScreen;

public final class SplashScreenUtils {

    @SuppressLint("NewApi")
    public static boolean shouldPreserveSplash(SplashScreen splashScreen) {
        return false;
    }

    @SuppressLint("NewApi")
    @Nullable
    public static Bundle getSplashScreenArguments(SplashScreen splashScreen) {
        return null;
    }
}
