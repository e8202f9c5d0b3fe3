/*
 * A TextView that paints an extra drawable over its text. The drawable is chosen from styled
 * attributes: either the view's own background or a separate foreground drawable. setForeground
 * registers the drawable for callbacks and state. drawableStateChanged and
 * jumpDrawablesToCurrentState keep it matched to states such as pressed, and draw paints it after
 * the normal content. Bounds are updated lazily: setForeground and onSizeChanged raise a flag, and
 * draw clears it while resizing the drawable to the view, inset by nine-patch padding when
 * enabled. On Lollipop and later, touch-downs move the drawable's hotspot to the finger.
 */
package net.lanvotor.istanbulmodern.components.cv;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.lanvotor.istanbulmodern.R;

public class ForegroundTextView extends AppCompatTextView {
    private Drawable foreground;
    /**
     * Filled only from a nine-patch background's padding. If foregroundPadding is set by attribute
     * alone, it stays zero and the insets have no effect.
     */
    private final Rect rectPadding = new Rect();
    private boolean foregroundPadding = false;
    /**
     * Set true when bounds must be recomputed; draw clears it.
     */
    private boolean foregroundBoundsChanged = false;
    private boolean backgroundAsForeground = false;


    public ForegroundTextView(Context context) {
        super(context);
    }

    public ForegroundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.ForegroundLayout,
                defStyleAttr,
                0);

        Drawable fd = attributes.getDrawable(R.styleable.ForegroundLayout_foregroundDrawable);

        foregroundPadding = attributes.getBoolean(R.styleable.ForegroundLayout_foregroundPadding, false);
        backgroundAsForeground = attributes.getBoolean(R.styleable.ForegroundLayout_backgroundAsForeground, false);

        // A nine-patch background with padding turns insets on by itself, copying that padding
        // into rectPadding.
        if (!foregroundPadding) {
            Drawable background = getBackground();
            if (background != null && background instanceof NinePatchDrawable) {
                NinePatchDrawable d = (NinePatchDrawable) background;
                if (d != null && d.getPadding(rectPadding)) {
                    foregroundPadding = true;
                }
            }
        }

        /**
         *  change background for pressed state to shape drawable -> foreground draws these as well
         */
        Drawable background = getBackground();
        // When both are set, the background wins over foregroundDrawable. If no background exists,
        // fd is used instead.
        if (backgroundAsForeground && background != null){
            setForeground(background);
        }else if (fd != null) {
            setForeground(fd);
        }

        attributes.recycle();
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Passing the current drawable again does nothing.
        if (foreground != drawable) {
            if (foreground != null) {
                // Detaching the old drawable stops its invalidations and scheduled frames from
                // reaching this view.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (foreground != null) {
                // The view must not skip drawing, or draw would never paint the foreground.
                setWillNotDraw(false);
                foreground.setCallback(this);
                if (foreground.isStateful()) {
                    foreground.setState(getDrawableState());
                }
            }
            // The new drawable gets the view's bounds at the next draw, even if the size stays.
            foregroundBoundsChanged = true;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground here lets its invalidations and animations redraw this view.
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) foreground.jumpToCurrentState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are flagged here and recomputed lazily at the next draw.
        foregroundBoundsChanged = true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (foreground != null) {
            final Drawable foreground = this.foreground;
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                // Example: left 10, right 110, top 0, bottom 40 gives 0,0,100,40. With 4px
                // nine-patch padding on each side, the bounds become 4,4,96,36.
                final Rect selfBounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());
                if (foregroundPadding)
                    foreground.setBounds(rectPadding.left, rectPadding.top,
                            selfBounds.right - rectPadding.right, selfBounds.bottom - rectPadding.bottom);
                else foreground.setBounds(selfBounds);
            }
            // Drawn after super.draw, so it covers both the text and the background.
            foreground.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move the foreground's hotspot to the touch point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (foreground != null) {
                // getX and getY are view-local, which is the coordinate space setHotspot expects.
                foreground.setHotspot(event.getX(), event.getY());
            }
        }

        // Still delegates, so normal click and press handling runs.
        return super.onTouchEvent(event);
    }
}
