/*
 * Android Drawable that paints a bitmap as a circle. The bitmap is the shader of an anti-aliased
 * paint. onBoundsChange recomputes the shader matrix so the image covers the bounds with a centre
 * crop. draw fills a circle with that paint, inset by the padding. Alpha and colour filter changes
 * go to the same paint.
 */
package io.flutter.plugins.firebaseadmob.customView;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cut to a circle, scaled to cover the bounds, with a transparent margin of
 * padding pixels around the circle.
 */
public class CircleDrawable extends Drawable {

    private final Bitmap bitmap;
    private final float padding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleDrawable(Bitmap bitmap, float padding) {
        this.bitmap = bitmap;
        this.padding = padding;
        // CLAMP repeats the edge pixels outside the bitmap. Because the bitmap is scaled to cover
        // the bounds, the circle only samples inside it.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Skipping an empty bitmap avoids dividing by zero; the shader keeps whatever matrix it
        // had before.
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // Scale so the bitmap's shorter side fills the bounds, centred.
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        // For example, a 100x50 bitmap in 80x80 bounds gets scale max(0.8, 1.6) = 1.6, so it is
        // drawn 160x80. It is shifted by (80 - 160) / 2 = -40 in x and 0 in y, which centres it.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
        // The local matrix maps bitmap pixels into canvas coordinates, so it must follow every
        // bounds change or the image would be misplaced.
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, 80x60 bounds with padding 4 give a radius of 30 - 4 = 26, centred in the
        // bounds.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - padding;
        // A padding of half the shorter side or more leaves nothing to draw.
        if (radius > 0) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the raw bitmap size; padding does not enter it.
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
