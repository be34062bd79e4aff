// Stand-in for the Flutter engine host: keeps the platform view factories and answers the
// "flutter/platform_views" channel as the engine does. "create" {id, viewType, width, height
// (logical pixels), params} makes the view with the view type's factory (params as bytes are
// decoded with the factory's codec; a map, as a calls file gives them, is passed as it is) and
// adds it to the activity's content at that size; "dispose" (the id, or {id}) removes and
// disposes it.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final SparseArray<PlatformView> views = new SparseArray<>();
    private Activity activity;

    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    };

    public PlatformViewsController(BinaryMessenger messenger) {
        // Listens from construction on; Flutter's controller opens this channel only when attached
        // to an engine's executor.
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler(this::onMethodCall);
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    private void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("create".equals(call.method)) {
            int id = call.<Integer>argument("id");
            PlatformViewFactory factory = factories.get(call.<String>argument("viewType"));
            if (factory == null || activity == null || views.get(id) != null) {
                result.error("error", "Cannot create platform view " + id + " of type "
                        + call.argument("viewType"), null);
                return;
            }
            Object params = call.argument("params");
            if (params instanceof byte[] && factory.getCreateArgsCodec() != null) {
                params = factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap((byte[]) params));
            }
            PlatformView platformView = factory.create(activity, id, params);
            views.put(id, platformView);
            float density = activity.getResources().getDisplayMetrics().density;
            // The view goes into the activity's content at the top-left with only a size; Flutter
            // places platform views inside its own view at the widget's position and composes them
            // with the frame.
            activity.addContentView(platformView.getView(), new FrameLayout.LayoutParams(
                    size(call.argument("width"), density, ViewGroup.LayoutParams.MATCH_PARENT),
                    size(call.argument("height"), density, ViewGroup.LayoutParams.WRAP_CONTENT)));
            result.success(null);
        } else if ("dispose".equals(call.method)) {
            int id = call.arguments instanceof Integer ? (Integer) call.arguments : call.<Integer>argument("id");
            PlatformView platformView = views.get(id);
            if (platformView == null) {
                result.error("error", "No platform view " + id, null);
                return;
            }
            views.remove(id);
            View view = platformView.getView();
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            platformView.dispose();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private static int size(Object logical, float density, int otherwise) {
        return logical instanceof Number ? Math.round(((Number) logical).floatValue() * density) : otherwise;
    }
}
