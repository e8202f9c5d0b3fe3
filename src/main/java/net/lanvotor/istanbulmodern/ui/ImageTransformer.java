/*
 * Implements Picasso's Transformation, holding a ratio fixed at construction; Picasso caches the
 * output under the constant key "round".
 */
package net.lanvotor.istanbulmodern.ui;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ImageTransformer implements Transformation {
    private final double ratio;

    public ImageTransformer(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return null;
    }

    @Override
    public String key() {
        return "round";
    }
}
