/*
 * ImageView that fills its whole bounds with a coloured rounded rectangle, then clips the image to
 * a rounded rectangle inset by the line width, so the colour shows as a border around a rounded
 * image. Corner radius, line width and colour come from the civ styleable attributes, which only
 * the two-argument constructor reads. It also offers a helper that returns a rounded, bordered
 * copy of a bitmap, and a colour lookup by resource id.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import net.lanvotor.istanbulmodern.R;

public class CustomImageView extends ImageView {
    /**
     * These defaults apply when no attributes are read; getDimension fills the two size fields in
     * pixels.
     */
    protected float cornerRadius=0;
    protected float lineWidth=0;
    protected int lineColor=Color.WHITE;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomImageView, 0, 0);

        try {
            cornerRadius = a.getDimension(R.styleable.CustomImageView_civCornerRadius, 0);
            lineWidth = a.getDimension(R.styleable.CustomImageView_civLineWidth, 0);
            // The fallback here is 0, fully transparent, so inflating from XML without
            // civLineColor replaces the white field default.
            lineColor = a.getColor(R.styleable.CustomImageView_civLineColor, 0);
            Log.d("MNTTAG","cornerRadius : " +cornerRadius);
            Log.d("MNTTAG","lineWidth : " +lineWidth);
        } finally {
            // Recycling in finally releases the TypedArray even if an attribute read throws.
            a.recycle();
        }

    }

    /**
     * Reads no civ attributes, so corner radius and line width stay 0 and the colour stays white.
     */
    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getColorFromId(int colorId) {
        // From API 23 the two-argument getColor is used with a null theme; older releases only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getResources().getColor(colorId, null);
        } else {
            return getContext().getResources().getColor(colorId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint defaults to fill style, so the stroke width set here does not limit the
        // fill: drawRoundRect paints the whole view in lineColor.
        Paint paint=new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);

        RectF rectF = new RectF(0,
                0,
                getWidth(),
                getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        Path path = new Path();
        // The inner rectangle is inset by lineWidth on every side with the same corner radius. For
        // example, a 100x80 view with lineWidth 4 clips to 4,4 through 96,76, leaving a 4 px band
        // of lineColor.
        path.addRoundRect(new RectF(lineWidth,
                        lineWidth,
                        getWidth()-lineWidth,
                        getHeight()-lineWidth),
                cornerRadius, cornerRadius, Path.Direction.CW);



        // Clipping before super.onDraw confines the image to the inner rounded shape; the coloured
        // fill outside it stays visible.
        canvas.clipPath(path);



        super.onDraw(canvas);
    }
    /**
     * Returns a new ARGB_8888 bitmap the size of the input, with the image masked to rounded
     * corners and outlined in the given colour. Corner and border sizes are given in dips and
     * converted with the context's display metrics.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips, int borderDips, Context context) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Converts dips to pixels and truncates: 3 dip at density 2.0 gives 6 px, and 1 dip at
        // density 1.5 gives 1 px.
        int borderSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderDips,
                context.getResources().getDisplayMetrics());
        int cornerSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                cornerDips,
                context.getResources().getDisplayMetrics());
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawARGB(0, 0, 0, 0);
        // This opaque white rounded rectangle acts as the mask; pixels outside it stay
        // transparent.
        canvas.drawRoundRect(rectF, cornerSizePx, cornerSizePx, paint);

        // SRC_IN keeps the source bitmap only where the destination is already opaque, that is,
        // inside the rounded mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSizePx);
        // The stroke is centred on the bitmap's edge, so the half of it lying outside the bitmap
        // is cut off and only the inner half shows.
        canvas.drawRoundRect(rectF, cornerSizePx, cornerSizePx, paint);

        return output;
    }

}
