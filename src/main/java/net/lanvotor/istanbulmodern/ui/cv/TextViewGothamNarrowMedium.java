/*
 * Shows text in an asset font chosen only by style, and leaves the font alone in the layout
 * editor. All constructors lead to init. When running for real, init reads android:textStyle,
 * defaulting to NORMAL, and sends it through the overridden setTypeface. That override picks
 * getBold for BOLD and getNormal for every other value. Both getters load their Typeface lazily
 * into static fields, so one instance of each is shared by all views of this class.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextViewGothamNarrowMedium extends android.widget.TextView {

    /**
     * These are shared by all instances and filled on the first getter call; the Context passed to
     * later calls is not used.
     */
    private static Typeface typefaceNormal;
    private static Typeface typefaceBold;

    public TextViewGothamNarrowMedium(final Context context) {
        this(context, null);
    }

    public TextViewGothamNarrowMedium(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewGothamNarrowMedium(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // In the layout editor the method returns early, so no asset is loaded there and the
        // default font stays.
        if (isInEditMode()) {
            return;
        }

        if (attrs == null) {
            setTypeface(getBold(getContext()), Typeface.NORMAL);
        } else {
            final int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            setTypeface(null, textStyle);
        }
    }

    // The given typeface is ignored; the style alone picks the font.
    @Override
    public void setTypeface(Typeface tf, final int style) {
        // Any style other than exactly BOLD, including BOLD_ITALIC (3), takes the normal typeface.
        tf = (style == Typeface.BOLD) ? getBold(getContext()) : getNormal(getContext());
        super.setTypeface(tf, style);
    }

    public static Typeface getNormal(final Context context) {
        if (typefaceNormal == null) {
            typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/GothamNarrow-Medium.otf");
        }
        return typefaceNormal;
    }

    public static Typeface getBold(final Context context) {
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/GothamNarrow-Medium.otf");
        }
        return typefaceBold;
    }

}
