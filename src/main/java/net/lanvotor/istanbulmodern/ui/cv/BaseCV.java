/*
 * Inflates a layout chosen by the subclass and adds it as the only child of this FrameLayout, for
 * compound views. Each constructor calls init, and init calls getLayoutResource. That means both
 * run during construction, before any subclass field initializers.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseCV extends FrameLayout {
    private View root = null;

    // region Constructor(s)
    public BaseCV(Context context) {
        super(context);
        // Every constructor ends in init, so subclasses that override init always get it called,
        // whichever constructor inflation uses.
        init(null);
    }

    public BaseCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseCV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    // endregion

    public void init(AttributeSet attrs) {
        // Inflating with this as parent but without attaching gives root the layout params
        // declared in the layout file. addView then attaches it with those params.
        root = LayoutInflater.from(getContext()).inflate(getLayoutResource(), this, false);
        addView(root);
    }

    public View getRoot() {
        return root;
    }

    @LayoutRes
    public abstract int getLayoutResource();


}
