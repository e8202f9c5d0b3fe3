/*
 * Adds a foreground drawable and an optional fixed height ratio to ImageView. The drawable comes
 * from the ForegroundLayout attributes or setForeground, is hooked up as a callback so it can
 * animate, follows the view's drawable state and gets the touch hotspot on Lollipop and later. Its
 * bounds are computed lazily: setForeground and onSizeChanged only raise a flag, and draw then
 * sizes it to the view, inset by rectPadding when foregroundPadding is on.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import net.lanvotor.istanbulmodern.R;

/**
 * ImageView that draws a drawable on top of its image, as ForegroundTextView does, and can keep
 * its height at a fixed ratio of its width.
 */
public class ForegroundImageView extends ImageView {
    /**
     * Height over width used until setRatio changes it; list rows rely on it to get a height.
     */
    public static final float DEFAULT_RATIO = 0.5f;

    /**
     * Null means nothing is drawn over the image.
     */
    private Drawable foreground;
    /**
     * Filled only by the nine-patch padding check in the constructor; otherwise all sides stay 0,
     * so padded bounds equal the full bounds.
     */
    private final Rect rectPadding = new Rect();
    private boolean foregroundPadding = false;
    /**
     * Raised on every drawable or size change and cleared by draw once the bounds are set, so
     * bounds are not reset on each frame.
     */
    private boolean foregroundBoundsChanged = false;
    private float ratio = DEFAULT_RATIO;

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The TypedArray is read fully and recycled before any drawable is applied.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ForegroundLayout, defStyleAttr, 0);
        Drawable fd = attributes.getDrawable(R.styleable.ForegroundLayout_foregroundDrawable);
        foregroundPadding = attributes.getBoolean(R.styleable.ForegroundLayout_foregroundPadding, false);
        boolean backgroundAsForeground = attributes.getBoolean(R.styleable.ForegroundLayout_backgroundAsForeground, false);
        attributes.recycle();

        Drawable background = getBackground();
        // getPadding runs only when the attribute left padding off. It fills rectPadding and
        // returns true when the nine-patch declares padding.
        if (!foregroundPadding && background instanceof NinePatchDrawable
                && background.getPadding(rectPadding)) {
            foregroundPadding = true;
        }
        // backgroundAsForeground takes priority, so foregroundDrawable is ignored whenever the
        // view has a background.
        if (backgroundAsForeground && background != null) {
            setForeground(background);
        } else if (fd != null) {
            setForeground(fd);
        }
    }

    /**
     * Height = width * ratio when measured; -1 leaves the height to the layout.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Only the measured size depends on the ratio, so a new layout pass is needed for it to
        // take effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any ratio of 0 or below keeps the size super measured. For width 301 and ratio 0.5 the
        // height is (int) 150.5 = 150.
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing, which avoids a needless layout and redraw.
        if (foreground == drawable) return;
        if (foreground != null) {
            // Detaching the old drawable stops its invalidations and scheduled frames from
            // reaching this view.
            foreground.setCallback(null);
            unscheduleDrawable(foreground);
        }
        foreground = drawable;
        if (foreground != null) {
            // Keeps draw running, so the foreground is painted even if the view had opted out of
            // drawing.
            setWillNotDraw(false);
            foreground.setCallback(this);
            // Copies the current pressed or focused state at once instead of waiting for the next
            // state change.
            if (foreground.isStateful()) foreground.setState(getDrawableState());
        }
        foregroundBoundsChanged = true;
        requestLayout();
        invalidate();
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
        // Without this, invalidateSelf and scheduleSelf from the foreground would be ignored, and
        // animated or stateful foregrounds would not redraw.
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
        foregroundBoundsChanged = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super so the foreground sits over the image.
        super.draw(canvas);
        if (foreground != null) {
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                // Uses the view's own size from its layout edges, since the bounds are in the
                // view's coordinates.
                int w = getRight() - getLeft();
                int h = getBottom() - getTop();
                // For a 200 by 100 view with 10 px padding on every side, the bounds are (10, 10,
                // 190, 90).
                if (foregroundPadding)
                    foreground.setBounds(rectPadding.left, rectPadding.top, w - rectPadding.right, h - rectPadding.bottom);
                else foreground.setBounds(0, 0, w, h);
            }
            foreground.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // setHotspot exists only from Lollipop, so the runtime check guards it. The touch-down
        // point becomes the ripple's origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && event.getActionMasked() == MotionEvent.ACTION_DOWN && foreground != null) {
            foreground.setHotspot(event.getX(), event.getY());
        }
        // The touch is always passed on, so click handling is unchanged.
        return super.onTouchEvent(event);
    }
}
