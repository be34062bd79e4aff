/*
 * Abstract 3D point of three floats; OooO00o is its factory and returns the final subclass
 * OooO0OO_2.
 */
package com.google.mlkit.vision.common;

import androidx.annotation.NonNull;

/** 三维空间中的浮点坐标。 */
public abstract class OooO0O0_2 {

    public static @NonNull
    OooO0O0_2 OooO00o(float x, float y, float z) {
        return new OooO0OO_2(x, y, z);
    }

    /** 获取点的X分量。 */
    public abstract float getX();

    /** 获取点的Y分量。 */
    public abstract float getY();

    /** 获取点的Z分量。 */
    public abstract float getZ();
}
