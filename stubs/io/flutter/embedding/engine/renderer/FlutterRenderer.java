// Stand-in for the Flutter engine host: the engine's renderer, as the plugins' texture registry.
// It hands out texture entries with ids counted from 0, each holding a SurfaceTexture for the
// producer; nothing is composed or drawn.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

import java.util.concurrent.atomic.AtomicLong;

import io.flutter.view.TextureRegistry;

public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextTextureId = new AtomicLong(0L);

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        final long id = nextTextureId.getAndIncrement();
        final SurfaceTexture texture = new SurfaceTexture(0);
        return new SurfaceTextureEntry() {
            @Override
            public SurfaceTexture surfaceTexture() {
                return texture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                // Only releases the SurfaceTexture; Flutter's entry also unregisters the texture
                // from the engine.
                texture.release();
            }
        };
    }
}
