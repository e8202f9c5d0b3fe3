/*
 * Button whose setTypeface ignores the typeface argument. It applies TextView.getBold when the
 * style is BOLD and TextView.getNormal otherwise, and passes the style through unchanged.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    // region Constructor(s)
    public Button(Context context) {
        // Passing 0 as the style attribute means no theme button style is looked up for this view.
        super(context, null, 0);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    // endregion

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(style == Typeface.BOLD ? TextView.getBold(getContext()):TextView.getNormal(getContext()), style);
    }

}
