/*
 * Adds each plugin to the engine in a fixed order, each inside its own try. A plugin that throws
 * while being built or attached is logged and skipped, and the rest still register. Each log
 * message names the plugin's Dart package and its class. Nothing is returned, so a caller cannot
 * tell which plugins failed.
 */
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
            // The constructor and the add are both inside the try, so an exception from either is
            // caught here.
            flutterEngine.getPlugins().add(new com.cyvira.mmkvflutter.MmkvFlutterPlugin());
        } catch (Exception e) {
            // Logs at error level with the exception attached, then moves on to the next plugin.
            Log.e(TAG, "Error registering plugin mmkv_flutter, com.cyvira.mmkvflutter.MmkvFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.firebaseadmob.FirebaseAdMobPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin firebase_admob, io.flutter.plugins.firebaseadmob.FirebaseAdMobPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.ali_sls.AliSlsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin ali_sls, com.example.ali_sls.AliSlsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.videoplayer.VideoPlayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin video_player, io.flutter.plugins.videoplayer.VideoPlayerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.ali_oss.AliOssPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin ali_oss, com.example.ali_oss.AliOssPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.media_util.MediaUtilPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin media_util, com.example.media_util.MediaUtilPlugin", e);
        }
        try {
            // Registration follows the order of these statements, so this plugin is attached
            // before the share plugin.
            flutterEngine.getPlugins().add(new com.example.platform_profile.PlatformProfilePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin platform_profile, com.example.platform_profile.PlatformProfilePlugin", e);
        }
        try {
            // Adding the plugin attaches it to the engine, which is when SocialSharePlugin creates
            // its channel and sets its handler.
            flutterEngine.getPlugins().add(new com.norsalor.social_share_plugin.SocialSharePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin social_share_plugin, com.norsalor.social_share_plugin.SocialSharePlugin", e);
        }
    }
}
