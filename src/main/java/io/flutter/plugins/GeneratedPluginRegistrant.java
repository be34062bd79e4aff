package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with a FlutterEngine, as Flutter's generated registrant does.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.cyvira.mmkvflutter.MmkvFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin mmkv_flutter, com.cyvira.mmkvflutter.MmkvFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.firebaseadmob.FirebaseAdMobPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_admob, io.flutter.plugins.firebaseadmob.FirebaseAdMobPlugin", e);
        }
    }
}
