// Stand-in for the Flutter engine host: the v1 plugin registrar, which the plugins' static
// registerWith takes. The engine here attaches plugins through FlutterPlugin instead.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        Registrar publish(Object value);
    }
}
