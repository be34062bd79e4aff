/*
 * Connects a Flutter method channel named "ali_sls" to SlsLogger. It answers a platform-version
 * query, stores log-service settings and initializes the shared client, and forwards log lines at
 * a named level. With the embedding API, onAttachedToEngine only keeps the binding, and the
 * channel is created when an activity attaches or reattaches, because setup needs both the
 * binding's messenger and the activity. registerWith does the same setup in one step for the
 * Registrar-based API.
 */
package com.example.ali_sls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

/**
 * AliSlsPlugin
 */
public class AliSlsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private static final String TAG = "AliSlsPlugin";

    /**
     * The lowercase constant names are compared through name() with the logLevel string sent from
     * Dart, so renaming a constant changes which strings are accepted.
     */
    enum LogLevelName {
        verbose,
        debug,
        info,
        warn,
        error
    }

    private Context context;
    private Activity activity;
    private MethodChannel channel;
    /**
     * Set in onAttachedToEngine and read by both activity-attach callbacks for the application
     * context and messenger, so those callbacks rely on engine attachment having happened first.
     */
    private FlutterPlugin.FlutterPluginBinding pluginBinding;

    /**
     * Each call creates a new MethodChannel on the same name with this object as handler, so a
     * reattach after a configuration change registers the handler again.
     */
    private void setup(
            final Context activeContext,
            final Activity activity,
            final BinaryMessenger messenger) {
        this.context = activeContext;
        this.activity = activity;
        channel = new MethodChannel(messenger, "ali_sls");
        channel.setMethodCallHandler(this);
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final AliSlsPlugin plugin = new AliSlsPlugin();
        registrar.publish(plugin);
        plugin.setup(registrar.context(), registrar.activity(), registrar.messenger());
    }

    @Override
    public void onAttachedToActivity(@NonNull final ActivityPluginBinding activityPluginBinding) {
        this.setup(
                this.pluginBinding.getApplicationContext(),
                activityPluginBinding.getActivity(),
                this.pluginBinding.getBinaryMessenger());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.pluginBinding = flutterPluginBinding;
    }

    /**
     * Only the activity is cleared; the channel and its handler stay registered.
     */
    @Override
    public void onDetachedFromActivity() {
        this.activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        this.activity = null;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        this.pluginBinding = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("setConfig")) {
            // A missing or null key becomes "", which SlsLogger.setConfig treats as "keep the
            // current value" rather than clearing it.
            final HashMap<String, Object> args = (HashMap<String, Object>) call.arguments;
            final String endpoint = args.get("endpoint") == null ? "" : (String) args.get("endpoint");
            final String project = args.get("project") == null ? "" : (String) args.get("project");
            final String store = args.get("store") == null ? "" : (String) args.get("store");
            final String accessKey = args.get("accessKey") == null ? "" : (String) args.get("accessKey");
            final String accessKeySecret = args.get("accessKeySecret") == null ? "" : (String) args.get("accessKeySecret");
            final String accessKeyToken = args.get("accessKeyToken") == null ? "" : (String) args.get("accessKeyToken");
            final String source = args.get("source") == null ? "" : (String) args.get("source");
            // The token must be compared before setConfig stores the new one; init then rebuilds
            // the client only when no client exists or the token differs. Example: a stored token
            // "t1" and an incoming "t1" give true, so an existing client is kept.
            final boolean sameToken = SlsLogger.isSameAccessKeyToken(accessKeyToken);
            SlsLogger.setConfig(endpoint, project, store, accessKey, accessKeySecret, accessKeyToken, source);
            final Application application = this.activity.getApplication();
            SlsLogger.init(application, sameToken);
            result.success(null);
        } else if (call.method.equals("uploadLog")) {
            final HashMap<String, Object> args = (HashMap<String, Object>) call.arguments;
            final String content = args.get("content") == null ? "" : (String) args.get("content");
            final String logLevel = args.get("logLevel") == null ? "" : (String) args.get("logLevel");
            // Nothing is sent unless the six required settings are set and both content and level
            // are non-empty; an unrecognised level string also sends nothing, and Dart still
            // receives success(null) in every case.
            if (SlsLogger.isConfigured() && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(logLevel)) {
                // An empty topic makes create fall back to the topic "default".
                final SlsLogger logger = SlsLogger.create("");
                if (logLevel.equals(LogLevelName.verbose.name())) {
                    logger.verbose(content).send();
                } else if (logLevel.equals(LogLevelName.debug.name())) {
                    logger.debug(content).send();
                } else if (logLevel.equals(LogLevelName.error.name())) {
                    logger.error(content).send();
                } else if (logLevel.equals(LogLevelName.info.name())) {
                    logger.info(content).send();
                } else if (logLevel.equals(LogLevelName.warn.name())) {
                    logger.warn(content).send();
                }
            }
            result.success(null);
        } else {
            // Any other method name is reported back to Dart as not implemented.
            result.notImplemented();
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(
            @NonNull final ActivityPluginBinding activityPluginBinding) {
        this.setup(
                this.pluginBinding.getApplicationContext(),
                activityPluginBinding.getActivity(),
                this.pluginBinding.getBinaryMessenger());
    }
}
