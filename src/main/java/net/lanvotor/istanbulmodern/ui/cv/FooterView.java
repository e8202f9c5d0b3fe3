/*
 * Compound view that only inflates layout_footer through BaseCV and adds no behaviour of its own.
 * All three constructors delegate to BaseCV, so the layout is added however the view is created.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.util.AttributeSet;

import net.lanvotor.istanbulmodern.R;

public class FooterView extends BaseCV {
    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_footer;
    }
}
