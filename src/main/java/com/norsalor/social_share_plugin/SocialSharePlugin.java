/*
 * Registers the channel when the engine attaches and removes the handler on detach. The activity
 * is tracked through attach, config-change detach and reattach, and is null between them.
 * onMethodCall matches the method name and passes the call, the current activity and the result to
 * the SocialShareUtils method of that name. That method is handed the result to answer. Unknown
 * names are answered with notImplemented.
 */
package com.norsalor.social_share_plugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.norsalor.social_share_plugin.utils.SocialShareUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel "social_share_plugin": each method named after a SocialShareUtils share method runs it
 * with the current activity.
 */
public class SocialSharePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private MethodChannel channel;
    private Activity activity;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // The channel name must match the one the Dart side uses; handler calls arrive on the
        // platform thread.
        channel = new MethodChannel(binding.getBinaryMessenger(), "social_share_plugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Clearing the handler before dropping the channel stops further calls from reaching this
        // instance after detach.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // During a configuration change the activity stays null until reattach, so a call arriving
        // in between receives null.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Each case passes the activity as it is at that moment, which can be null. The dispatcher
        // itself answers result only in the default case.
        switch (call.method) {
            case "sendSms":
                SocialShareUtils.sendSms(call, activity, result);
                break;
            case "shareToEmail":
                SocialShareUtils.shareToEmail(call, activity, result);
                break;
            case "shareToInstagram":
                SocialShareUtils.shareToInstagram(call, activity, result);
                break;
            case "shareToMessenger":
                SocialShareUtils.shareToMessenger(call, activity, result);
                break;
            case "shareToWhatsApp":
                SocialShareUtils.shareToWhatsApp(call, activity, result);
                break;
            case "shareToYouTube":
                SocialShareUtils.shareToYouTube(call, activity, result);
                break;
            case "shareToTikTok":
                SocialShareUtils.shareToTikTok(call, activity, result);
                break;
            case "shareToSystem":
                SocialShareUtils.shareToSystem(call, activity, result);
                break;
            case "shareToDouYin":
                SocialShareUtils.shareToDouYin(call, activity, result);
                break;
            case "shareToSnapChat":
                SocialShareUtils.shareToSnapChat(call, activity, result);
                break;
            case "shareToFacebook":
                SocialShareUtils.shareToFacebook(call, activity, result);
                break;
            case "shareUnsupported":
                SocialShareUtils.shareUnsupported(call, activity, result);
                break;
            default:
                // Any other name, including a misspelt one, is answered with notImplemented, so
                // the Dart call fails instead of waiting forever.
                result.notImplemented();
                break;
        }
    }
}
