/*
 * Shows text in a font from the app's assets that is picked only by the requested style. All
 * constructors lead to init, which reads android:textStyle from the XML attributes, or uses NORMAL
 * when the view is built in code. init then calls the overridden setTypeface, which uses getBold
 * for BOLD and getNormal for any other style. Each getter creates its Typeface once and keeps it
 * in a static field that every instance shares.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextViewGothamNarrowBook extends android.widget.TextView {

    /**
     * These are static caches that stay null until first requested; later calls with any Context
     * reuse the Typeface loaded first.
     */
    private static Typeface typefaceNormal;
    private static Typeface typefaceBold;

    public TextViewGothamNarrowBook(final Context context) {
        this(context, null);
    }

    public TextViewGothamNarrowBook(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewGothamNarrowBook(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            // setTypeface ignores its typeface argument, so this NORMAL call ends up with
            // getNormal.
            setTypeface(getBold(getContext()), Typeface.NORMAL);
        } else {
            // For example, textStyle="bold|italic" reads as 3, which is not BOLD, so the normal
            // font is used and style 3 is still passed on.
            final int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            setTypeface(null, textStyle);
        }
    }

    // The given typeface is ignored; the style alone picks the font.
    @Override
    public void setTypeface(Typeface tf, final int style) {
        tf = (style == Typeface.BOLD) ? getBold(getContext()) : getNormal(getContext());
        super.setTypeface(tf, style);
    }

    public static Typeface getNormal(final Context context) {
        if (typefaceNormal == null) {
            typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/GothamNarrow-Book.otf");
        }
        return typefaceNormal;
    }

    public static Typeface getBold(final Context context) {
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/GothamNarrow-Book.otf");
        }
        return typefaceBold;
    }

}
