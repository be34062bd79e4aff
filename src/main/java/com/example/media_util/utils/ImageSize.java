/*
 * Holds a mutable integer width and height that can be built or reset from numbers, another
 * ImageSize, a Bitmap or a Rect, with setters that return the same instance so calls can chain.
 */
package com.example.media_util.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.Serializable;

public class ImageSize  implements Cloneable, Serializable {
    // 序列化的作用：保持对象状态的持久性和保持网络中的对象状态
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4066733450179746418L;
    //声明一个保存宽高的成员变量
    private int width;
    private int height;

    ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    ImageSize(float width, float height) {
        // The cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
        this.width = (int) width;
        this.height = (int) height;
    }

    ImageSize(ImageSize srcSize) {
        width = srcSize.getWidth();
        height = srcSize.getHeight();
    }

    ImageSize(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    ImageSize(Rect rect) {
        width = rect.width();
        height = rect.height();
    }

    ImageSize(RectF rectF) {
        width = (int) rectF.width();
        height = (int) rectF.height();
    }

    ImageSize copyFrom(ImageSize srcSize) {
        width = srcSize.getWidth();
        height = srcSize.getHeight();
        return this;
    }

    @Override
    public ImageSize clone() {
        try {
            return (ImageSize)super.clone();
        } catch (Exception e) {
            // Reached only if super.clone throws; the fallback builds an equal size from the
            // current fields.
            return new ImageSize(width, height);
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /** Returns image aspect ratio = {@linkplain #getWidth() width} / {@linkplain #getHeight() height} */
    float getAspectRatio() {
        // Uses float division, so a height of 0 yields Infinity or NaN rather than an exception.
        return width * 1f / height;
    }

    ImageSize set(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    ImageSize scale(float scale) {
        // Only zero is rejected; negative factors are accepted and give negative sides.
        if (scale == 0){
            throw new IllegalArgumentException("can not be zero");
        }
        // The compound assignment casts back to int and truncates, so a width of 101 scaled by 0.5
        // becomes 50.
        width *= scale;
        height *= scale;
        return this;
    }

    ImageSize setFromBitmap(Bitmap bmp) {
        width = bmp.getWidth();
        height = bmp.getHeight();
        return this;
    }

    ImageSize setFromRect(Rect rect) {
        width = rect.width();
        height = rect.height();
        return this;
    }

}
