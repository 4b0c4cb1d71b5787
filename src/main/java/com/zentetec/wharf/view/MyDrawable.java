/*
 * Paints a bitmap clipped to a circle: the bitmap is a shader on the paint, onBoundsChange scales
 * and centres it to cover the bounds, and draw fills the largest circle that fits.
 */
package com.zentetec.wharf.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

// A bitmap drawn as a circle (the toolbar's user logo).
public class MyDrawable extends Drawable {
    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Matrix m = new Matrix();
        // Takes the larger scale so the bitmap covers the bounds; a 100x50 bitmap in 80x80 bounds
        // scales by 1.6 to 160x80, then shifts left by 40 to centre.
        float s = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        m.setScale(s, s);
        m.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * s) / 2f, bounds.top + (bounds.height() - bitmap.getHeight() * s) / 2f);
        shader.setLocalMatrix(m);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The radius is half the shorter side, so non-square bounds give a circle centred in them.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Intrinsic size is the bitmap's pixel size.
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
