/*
 * Shows text in an asset font selected only by the requested style. All constructors lead to init,
 * which takes android:textStyle from the XML attributes (NORMAL when there are none) and calls the
 * overridden setTypeface. That override ignores the typeface it is given and uses getBold for BOLD
 * and getNormal otherwise. Each getter loads its Typeface on first use and caches it in a static
 * field shared across instances.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextViewGothamXNarrowMedium extends android.widget.TextView {

    /**
     * These are static, so the first Context that triggers a load decides where the asset comes
     * from, for the life of the class.
     */
    private static Typeface typefaceNormal;
    private static Typeface typefaceBold;

    public TextViewGothamXNarrowMedium(final Context context) {
        this(context, null);
    }

    public TextViewGothamXNarrowMedium(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewGothamXNarrowMedium(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            // The typeface passed here is discarded by setTypeface, and NORMAL leads to getNormal.
            setTypeface(getBold(getContext()), Typeface.NORMAL);
        } else {
            final int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            setTypeface(null, textStyle);
        }
    }

    // The given typeface is ignored; the style alone picks the font.
    @Override
    public void setTypeface(Typeface tf, final int style) {
        // The style is still handed to the parent, so it can apply synthetic styling, such as
        // italic, that the loaded font lacks.
        tf = (style == Typeface.BOLD) ? getBold(getContext()) : getNormal(getContext());
        super.setTypeface(tf, style);
    }

    public static Typeface getNormal(final Context context) {
        if (typefaceNormal == null) {
            typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/GothamXNarrow-Medium.otf");
        }
        return typefaceNormal;
    }

    public static Typeface getBold(final Context context) {
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/GothamXNarrow-Medium.otf");
        }
        return typefaceBold;
    }

}
