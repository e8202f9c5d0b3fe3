/*
 * Draws a bitmap into a square the size of its shorter side, with rounded corners, which Picasso
 * caches under a key that carries the radius.
 */
package net.lanvotor.istanbulmodern.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformationBlackened implements Transformation {
    private final int radius;

    public RoundedTransformationBlackened(final int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        // E.g. a 400x300 source gives a 300x300 output; the CLAMP shader starts at the source's
        // top-left, so the right 100 columns are cut.
        int size = Math.min(source.getWidth(), source.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects the input to be recycled when a new bitmap is returned.
        if (source != output)
            source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "rounded(radius=" + radius + ", margin=0" + ")";
    }
}
