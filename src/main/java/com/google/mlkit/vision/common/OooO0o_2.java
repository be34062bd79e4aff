/*
 * Holds one Image and returns it, or its planes, on request; the planes are fetched from the Image
 * on each call.
 */
package com.google.mlkit.vision.common;

import android.media.Image;
import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;

final class OooO0o_2 {
    private final Image image;
    @RequiresApi(VERSION_CODES.KITKAT)
    final Image.Plane[] OooO0O0() {
        return image.getPlanes();
    }

    OooO0o_2(Image image) {
        this.image = image;
    }

    final Image OooO00o() {
        return this.image;
    }
}
