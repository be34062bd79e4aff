/*
 * Two static methods that take a surface texture entry and a listener and have empty bodies, so no
 * listener is attached.
 */
package flutter.texture;

import io.flutter.view.TextureRegistry;

public final class SurfaceTextureListenerUtils {

    public static void setFrameConsumedListener(TextureRegistry.SurfaceTextureEntry surfaceTextureEntry, TextureRegistry.OnFrameConsumedListener listener) {}

    public static void setTrimMemoryListener(TextureRegistry.SurfaceTextureEntry surfaceTextureEntry, TextureRegistry.OnTrimMemoryListener listener) {}
}
