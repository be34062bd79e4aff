/*
 * Empty package-private marker type; the FaceDetectorOptions constructor takes one as its last
 * argument, and Builder passes null.
 */
package com.google.mlkit.vision.face;

final class ConstructorTag {
    ConstructorTag() {
    }
}
