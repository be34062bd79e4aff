// Stand-in for the Flutter engine host: the loader of the engine's native code and Dart assets.
// Here there is nothing to load; it records that start-up was asked for and names where the
// Flutter assets lie in the app's assets.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    private boolean initialized;

    public void startInitialization(Context applicationContext) {
        // Only sets the flag; Flutter's loader also loads the engine's native library.
        initialized = true;
    }

    public boolean initialized() {
        return initialized;
    }

    /** The path of a Flutter asset inside the app's assets. */
    public String getLookupKeyForAsset(String asset) {
        return "flutter_assets/" + asset;
    }

    /** The path of an asset of a Dart package inside the app's assets. */
    public String getLookupKeyForAsset(String asset, String packageName) {
        return getLookupKeyForAsset("packages/" + packageName + "/" + asset);
    }
}
