/*
 * Shows text in fonts loaded from separate regular and bold asset files, chosen only by style. All
 * constructors lead to init. Outside the layout editor, init reads android:textStyle, defaulting
 * to NORMAL, and routes it through the overridden setTypeface. That override uses getBold for BOLD
 * and getNormal for all other values. Both getters cache their Typeface in static fields, so each
 * file is read at most once per class load.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextViewKelson extends TextView {

    /**
     * The cached regular and bold typefaces are shared by every instance and stay null until their
     * getter first runs.
     */
    private static Typeface typefaceNormal;
    private static Typeface typefaceBold;

    public TextViewKelson(final Context context) {
        this(context, null);
    }

    public TextViewKelson(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewKelson(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // In edit mode the method returns early, so the asset files are never opened there.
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
        // For example, style 1 (BOLD) loads the bold file, while 0 or 2 (ITALIC) use the regular
        // file.
        tf = (style == Typeface.BOLD) ? getBold(getContext()) : getNormal(getContext());
        super.setTypeface(tf, style);
    }

    public static Typeface getNormal(final Context context) {
        if (typefaceNormal == null) {
            typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/kelson.otf");
        }
        return typefaceNormal;
    }

    public static Typeface getBold(final Context context) {
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/kelson_bold.otf");
        }
        return typefaceBold;
    }

}
