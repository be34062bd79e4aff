/*
 * Its one static method has an empty body and ignores both arguments.
 */
package flutter.texture;

import io.flutter.view.TextureRegistry;

public final class TextureRegistryUtils {

    public static void releaseTexture(TextureRegistry textureRegistry, int textureId) {}
}
