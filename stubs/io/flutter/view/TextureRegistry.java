// Stand-in for the Flutter engine host: the registry of textures that platform code draws into
// and Flutter composes. Only the members the app calls.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }

    /**
     * Flutter's declares onFrameConsumed(); this one is empty.
     */
    interface OnFrameConsumedListener {}

    interface OnTrimMemoryListener {}
}
