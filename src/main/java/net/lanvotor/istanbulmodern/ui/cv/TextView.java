/*
 * A text view that draws with one of two fonts loaded from the app's assets, picking the bold font
 * for BOLD style and the normal font for every other style. Both fonts are loaded once and cached
 * in static fields shared by all instances. All constructors chain to the three-argument one,
 * which applies the initial style from android:textStyle.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import net.lanvotor.istanbulmodern.components.cv.ForegroundTextView;

public class TextView extends ForegroundTextView {

    private static Typeface typefaceNormal;
    private static Typeface typefaceBold;

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Skipped in layout preview, so the font assets are not loaded there.
        if (isInEditMode())
            return;
        if (attrs == null) {
            // Views created from code, with no attributes, start with the bold font.
            setTypeface(getBold(getContext()), Typeface.NORMAL);
        } else {
            // Reads the raw textStyle value from the XML tag's attributes, so a style set only
            // through a theme or style resource is not seen here; a missing attribute means
            // NORMAL.
            setTypeface(null, attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL));
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The given typeface is ignored; the app fonts are picked by style
        super.setTypeface(style == Typeface.BOLD ? getBold(getContext()) : getNormal(getContext()), style);
    }

    public static Typeface getNormal(Context context) {
        if (typefaceNormal == null) {
            // Loaded lazily from the given context's assets on first use, then reused for the life
            // of the process.
            typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/GothamNarrow-Light.otf");
        }
        return typefaceNormal;
    }

    public static Typeface getBold(Context context) {
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/GothamNarrow-Bold.otf");
        }
        return typefaceBold;
    }
}
