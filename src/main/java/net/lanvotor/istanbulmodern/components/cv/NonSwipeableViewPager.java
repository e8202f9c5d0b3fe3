package net.lanvotor.istanbulmodern.components.cv;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores user swipes; it changes pages only through code or the manual methods
 * below.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so children still receive their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


    /**
     * super methods to call manually
     *
     */
    public boolean onManuelTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }

    public boolean onManualInterceptTouchEvent(MotionEvent event){
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Simulate swiping effects where you do not want the user to swipe the pages
     * @param position position with x.x offset
     * @param positionOffset as percentage -> range between 0 - 1
     * @param positionOffsetPixels as pixels -> range between 0 - float NR
     */
    public void onMauelPageScroll(int position, float positionOffset, int positionOffsetPixels) {
        // Only forwards to onPageScrolled; it does not change the current item.
        onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
