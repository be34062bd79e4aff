/*
 * Immutable implementation of the three-float point that OooO00o hands out. Its equality and
 * hashing both use the raw float bits of x, y and z, so the two always agree.
 */
package com.google.mlkit.vision.common;

final class OooO0OO_2 extends OooO0O0_2 {

    private final float x;
    private final float y;
    private final float z;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof OooO0O0_2) {
            OooO0O0_2 that = (OooO0O0_2) object;
            // Comparing floatToIntBits makes NaN equal to NaN and makes 0.0f unequal to -0.0f,
            // which keeps equals consistent with hashCode.
            return java.lang.Float.floatToIntBits(x) == java.lang.Float.floatToIntBits(that.getX())
                    && java.lang.Float.floatToIntBits(y) == java.lang.Float.floatToIntBits(that.getY())
                    && java.lang.Float.floatToIntBits(z) == java.lang.Float.floatToIntBits(that.getZ());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in x, y and z in order: XOR with the running value, then multiply by 1000003,
        // starting from 1000003.
        return ((((1000003 ^ java.lang.Float.floatToIntBits(x)) * 1000003)
                ^ java.lang.Float.floatToIntBits(y)) * 1000003)
                ^ java.lang.Float.floatToIntBits(z);
    }

    @Override
    public final String toString() {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        // The capacity of 65 only presizes the builder; longer output still grows it.
        return new StringBuilder(65).append("PointF3D{x=").append(x).append(", y=").append(y).append(", z=").append(z).append("}").toString();
    }

    OooO0OO_2(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final float getX() {
        return x;
    }

    @Override
    public final float getY() {
        return y;
    }

    @Override
    public final float getZ() {
        return z;
    }
}
