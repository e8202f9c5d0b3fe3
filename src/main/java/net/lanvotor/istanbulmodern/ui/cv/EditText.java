/*
 * EditText whose typeface is always one of two fonts loaded from assets and cached in static
 * fields for the process. The bold font is used when the requested style is BOLD and the regular
 * font otherwise. The typeface argument to setTypeface is ignored, so only the style decides.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class EditText extends android.widget.EditText {

    /**
     * Shared by every instance; each font is loaded at most once, on first request.
     */
    private static Typeface typefaceNormal = null;
    private static Typeface typefaceBold = null;

    // region Constructor(s)
    public EditText(Context context) {
        super(context);
        init(null);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    // endregion

    private void init(AttributeSet attrs) {

        if (attrs == null) {
            // Style NORMAL is passed, so the setTypeface override swaps the bold typeface given
            // here for the regular one.
            setTypeface(getBold(getContext()), Typeface.NORMAL);
        } else {
            String namespace = "http://schemas.android.com/apk/res/android";
            String attribute = "textStyle";
            // Reads android:textStyle as a raw int, defaulting to NORMAL. A combined value such as
            // bold|italic (3) is not equal to BOLD, so it gets the regular font.
            setTypeface(null, attrs.getAttributeIntValue(namespace,attribute,Typeface.NORMAL));
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(style == Typeface.BOLD ? getBold(getContext()):getNormal(getContext()), style);
    }

    public static Typeface getNormal(Context context) {
        // Uses the assets of whichever context calls first; later calls return the same object for
        // any context.
        if(typefaceNormal==null) {
            typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
        }
        return typefaceNormal;
    }
    public static Typeface getBold(Context context) {
        if(typefaceBold==null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        }
        return typefaceBold;
    }
}
