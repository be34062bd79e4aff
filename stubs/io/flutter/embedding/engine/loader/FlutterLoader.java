// Stand-in for the Flutter engine host: the loader of the engine's native code and Dart assets.
// Here there is nothing to load; it records that start-up was asked for.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    private boolean initialized;

    public void startInitialization(Context applicationContext) {
        initialized = true;
    }

    public boolean initialized() {
        return initialized;
    }
}
