/*
 * Bridges a Flutter app to Android through a MethodChannel named "platform_profile". onMethodCall
 * routes each call by name to device queries, directory sizing and cleanup, image compression,
 * page and store launches, and notification settings. The channel, the engine binding and a
 * main-looper Handler are static and shared. Context and activity belong to the instance and are
 * refreshed by every setupChannel call made from registration and the activity callbacks. Blocking
 * work runs on a new thread and answers through postResult, which moves the reply back to the main
 * thread. Activity-based calls use whatever activity the last attach stored, which is null between
 * detach and reattach.
 */
package com.example.platform_profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.platform_profile.base.AppLifecycleOwner;
import com.example.platform_profile.util.DeviceUtils;
import com.example.platform_profile.util.ImageCompressor;
import com.example.platform_profile.util.PageLauncher;
import com.example.platform_profile.util.pingKits.PingKit;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.bridge.AppStoreLauncher;
import app.bridge.FileUtils;

import ping.PingRequest;

/** PlatformProfilePlugin */
public class PlatformProfilePlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
  private static final String logTag = "PlatformProfilePlugin";
  private Context context;
  private Activity activity;
  // the MethodChannel for the communication between Flutter and native Android
  private static MethodChannel channel;
  /**
   * Saved on engine attach and read again when an activity attaches, so onAttachedToActivity
   * relies on onAttachedToEngine having run first.
   */
  private static FlutterPluginBinding pluginBinding;
  /**
   * Bound to the main looper so that postResult can deliver replies from worker threads on the
   * main thread.
   */
  private static  Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Plugin registration.
   */
  public static void registerWith(Registrar registrar) {
    // Entry point for the older Registrar embedding. The ROM type is detected first. The plugin is
    // then published, wired to the registrar's context, activity and messenger, and hooked to the
    // process lifecycle.
    app.bridge.DeviceUtils.detectRomType();
    PlatformProfilePlugin plugin = new PlatformProfilePlugin();
    registrar.publish(plugin);
    plugin.setupChannel(registrar.context(), registrar.activity(), registrar.messenger());
    plugin.registerLifecycleObserver();
  }

  private void setupChannel(Context context, Activity activity, BinaryMessenger messenger) {
    this.activity = activity;
    this.context = context;
    // Each call replaces the static channel with a new one on the given messenger and makes this
    // instance its handler.
    channel = new MethodChannel(messenger, "platform_profile");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    pluginBinding = flutterPluginBinding;
    app.bridge.DeviceUtils.detectRomType();
    // No activity is known at engine attach, so activity stays null until onAttachedToActivity.
    setupChannel(pluginBinding.getApplicationContext(), null, pluginBinding.getBinaryMessenger());
    registerLifecycleObserver();
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Only the static channel is cleared; the binding, the stored context and the lifecycle
    // observer are left as they are.
    channel = null;
  }

  private void registerLifecycleObserver() {
    // The observer receives the channel that exists at this moment, so this must run after
    // setupChannel has created it.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(
            new AppLifecycleOwner(context, channel)
    );
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // Rebuilds the channel to pick up the new activity, reusing the application context and
    // messenger saved at engine attach.
    setupChannel(pluginBinding.getApplicationContext(),
            binding.getActivity(), pluginBinding.getBinaryMessenger());
  }

  private static void replySuccess(MethodChannel.Result result, final Object value) {
    result.success(value);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // Activity-based calls made before a reattach see null here.
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    setupChannel(pluginBinding.getApplicationContext(),
            binding.getActivity(), pluginBinding.getBinaryMessenger());
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    switch (call.method) {
      case "getPlatformVersion":
        result.success("Android " + android.os.Build.VERSION.RELEASE);
        break;
      case "getAdvertisingId":
        getAdvertisingIdAsync(result);
        break;
      case "getDirSize":
        // An empty or missing path, or one FileUtils reports as absent, is answered with an error
        // at once; only a valid path moves the size walk onto a new thread.
        Map<String, String> dirSizeArgs = (Map<String, String>) call.arguments;
        final String pathSize = dirSizeArgs.get("path");
        if (TextUtils.isEmpty(pathSize)) {
          result.error(call.method, "path is empty", "");
          return;
        }
        if (FileUtils.pathsExist(pathSize)) {
          new Thread(()->{
            getDirSizeAsync(pathSize, result);
          }).start();
        } else {
          result.error(call.method, "path does not exist", "");
        }
        break;
      case "deleteMoreThanSizeDir":
        Map<String, Object> deleteArgs = (Map<String, Object>) call.arguments;
        final String path = (String) deleteArgs.get("path");
        // size must arrive as a number; reading it through Number accepts both Integer and Long,
        // which the codec picks by magnitude.
        final long size = ((Number) deleteArgs.get("size")).longValue();
        if (TextUtils.isEmpty(path)) {
          result.error(call.method, "path is empty", "");
          return;
        }
        if (FileUtils.pathsExist(path)) {
          new Thread(()->{
            deleteDirBeyondSize(path, size, result);
          }).start();
        } else {
          result.error(call.method, "path does not exist", "");
        }
        break;
      case "keepSizeForDir":
        Map<String, Object> keepSizeArgs = (Map<String, Object>) call.arguments;
        final String pathAndKeep = (String) keepSizeArgs.get("path");
        // Unlike the delete case, the size is parsed from its string form, so both numeric and
        // string arguments are accepted.
        final long keepSize = Long.parseLong(keepSizeArgs.get("size").toString());
        if (TextUtils.isEmpty(pathAndKeep)) {
          result.error(call.method, "path is empty", "");
          return;
        }
        if (FileUtils.pathsExist(pathAndKeep)) {
          new Thread(()->{
            keepSizeForDirAsync(pathAndKeep,keepSize, result);
          }).start();
        } else {
          result.error(call.method, "path does not exist", "");
        }
        break;
      case "jumpDouyinPage":
        Map<String, Object> arguments = (Map<String, Object>) call.arguments;
        // These page launches hand the Result on instead of replying here.
        PageLauncher.openDouYin(arguments, activity, result);
        break;
      case "jumpFacebookPage":
        Map<String, Object> facebookArgs = (Map<String, Object>) call.arguments;
        PageLauncher.openFacebook(facebookArgs, activity, result);
        break;
      case "jumpMessengerPage":
        Map<String, Object> messengerArgs = (Map<String, Object>) call.arguments;
        PageLauncher.openMessenger(messengerArgs, activity, result);
        break;
      case "jumpSnapchatPage":
        Map<String, Object> snapchatArgs = (Map<String, Object>) call.arguments;
        PageLauncher.openSnapchat(snapchatArgs, activity, result);
        break;
      case "jumpTwitterPage":
        Map<String, Object> twitterArgs = (Map<String, Object>) call.arguments;
        PageLauncher.openTwitter(twitterArgs, activity, result);
        break;
      case "jumpSystemWebBrowser":
        Map<String, Object> linkParams = (Map<String, Object>) call.arguments;
        PageLauncher.openUrl(linkParams, activity, result);
        break;
      case "jumpInstagramPage":
        Map<String, Object> instagramArgs = (Map<String, Object>) call.arguments;
        PageLauncher.openInstagram(instagramArgs, activity, result);
        break;
      case "jumpSettingNotification":
        openNotificationSettings(result);
        break;
      case "getNetType":
        result.success(app.bridge.DeviceUtils.getNetworkType(context));
        break;
      case "pingNet":
        // The callback replies with the measured round-trip time in milliseconds, posted to the
        // main thread.
        Map map = (Map<String, Object>) call.arguments;
        String ip = (String) map.get("ip");
        PingRequest pingRequest = new PingRequest(ip, 1, 15);
        PingKit.ping(pingRequest, activity, new PingKit.PingCallback() {
          @Override
          public void onResult(double replayMillis) {
            postResult(result, replayMillis);
          }
        });
        break;
      case "deviceIsNotch":
        result.success(DeviceUtils.hasNotch(activity));
        break;
      case "getUnsafeBoundary":
        // The argument is a bare boolean, not a map; each edge of the rectangle is returned as a
        // decimal string, e.g. a top of 80 becomes "80".
        boolean resetDisplaySafeAreaInsets = (boolean) call.arguments;
        Rect rect = DeviceUtils.getNotchRect(activity, resetDisplaySafeAreaInsets);
        Map outMap = new HashMap<String, String>();
        outMap.put("left", String.valueOf(rect.left));
        outMap.put("top", String.valueOf(rect.top));
        outMap.put("right", String.valueOf(rect.right));
        outMap.put("bottom", String.valueOf(rect.bottom));
        result.success(outMap);
        break;
      case "getUserAgent":
        result.success(DeviceUtils.getUserAgent(context));
        break;
      case "compressImage":
        Map<String, ?> compressArgs = (Map<String, ?>) call.arguments;
        String originFilePath = (String) compressArgs.get("originFilePath");
        String cacheDir = (String) compressArgs.get("cacheDir");
        String cacheFileName = (String) compressArgs.get("cacheFileName");
        // A missing isCompressSize flag counts as false.
        boolean isCompressSize = compressArgs.get("isCompressSize") != null
                && (boolean) compressArgs.get("isCompressSize");
        // Callbacks come from the compressor's thread, so the reply is posted to the main thread.
        ImageCompressor.compressImage(context, originFilePath, cacheDir, cacheFileName, isCompressSize, new ImageCompressor.CompressCallback() {
          @Override
          public void onStart() {

          }

          @Override
          public void onSuccess(File file) {
            postResult(result, file.getAbsolutePath());
          }

          @Override
          public void onFailure() {
            // Failure is still sent as success carrying null instead of a path, so Dart sees a
            // null result rather than an error.
            postResult(result, null);
          }
        });
        break;
      case "openAppStore":
        // packageName falls back to this app's own package and isDomestic to false when absent;
        // the call is answered with null as soon as the launch is issued.
        AppStoreLauncher.openAppStore(
                call.argument("packageName") == null
                        ? context.getPackageName() : (String) call.argument("packageName"),
                call.argument("isDomestic") != null && (boolean)call.argument("isDomestic"),
                activity
        );
        result.success(null);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  private void getAdvertisingIdAsync(Result result) {
    // A null Result means no reply could be sent, so no lookup is started; otherwise the blocking
    // ID lookup runs on a new thread.
    if (result == null) {
      return;
    }
    new Thread(()->{
      fetchAdvertisingId(result);
    }).start();
  }

  private void fetchAdvertisingId(Result result) {
    // Any failure, including a null adInfo, leaves id empty; the finally block posts a reply in
    // every case.
    String id = "";
    AdvertisingIdClient.Info adInfo = null;
    try {
      adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
      id = adInfo.getId();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      postResult(result, id);
    }
  }

  private void postResult(Result result, Object value) {
    // Every background path sends its reply through here, so Result.success runs on the main
    // thread as Flutter requires.
    mainHandler.post(() -> {
      PlatformProfilePlugin.replySuccess(result, value);
    });
  }

  private void deleteDirBeyondSize(String path, long size, Result result) {
    // Deletes when the total reaches or exceeds the limit: with size 100, a total of 100 deletes
    // the tree and a total of 99 keeps it. The reply is true either way.
    if (size <= FileUtils.getTotalSize(path)) {
      FileUtils.deleteFilesRecursive(true, path);
    }
    postResult(result, true);
  }

  private void keepSizeForDirAsync(String path,long size, Result result) {
    try {
      // Trims only when the total is strictly above the limit; any exception is logged and the
      // caller still gets true.
      if (FileUtils.getTotalSize(path) > size) {

        FileUtils.trimToSize(path, size);
      }
    } catch (Exception ex) {
      Log.e(logTag, ex.getMessage());
    } finally {
      postResult(result, true);
    }
  }

  private void getDirSizeAsync(String path, Result result) {
    long size = 0L;
    try {
      size = FileUtils.getTotalSize(path);
    } catch (Exception ex) {
      Log.e(logTag, ex.getMessage());
    } finally {
      // The size is sent as a decimal string, and as "0" if measuring failed.
      postResult(result, "" + size);
    }
  }

  private void openNotificationSettings(Result result) {
    Intent intent = new Intent();
    // The intent is chosen by OS level and started from the stored activity, then the call is
    // answered with true.
    Activity context = activity;
    try {
      int apiVersion = Build.VERSION.SDK_INT;
      // API 26 and up pass the package under the platform's app-package extra key; API 21 to 25
      // use the app_package and app_uid extras with the same action.
      if (apiVersion >= Build.VERSION_CODES.O) {//8.0
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
      } else if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {//5.0
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
      }else if(apiVersion==Build.VERSION_CODES.KITKAT) {//4.4
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
      } else {
        // 其余版本
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//Intent.FLAG_ACTIVITY_NEW_TASK = 268435456
        // The remaining levels open the app details page by package URI from API 9 upward, and an
        // explicit settings component at API 8 and below.
        if (apiVersion >= Build.VERSION_CODES.GINGERBREAD) {
          intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (apiVersion <= Build.VERSION_CODES.FROYO) {
          intent.setAction(Intent.ACTION_VIEW);
          intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
          intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // If building the intent throws, it falls back to the app details page for this package.
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
    }
    context.startActivity(intent);
    result.success(true);
  }
}
