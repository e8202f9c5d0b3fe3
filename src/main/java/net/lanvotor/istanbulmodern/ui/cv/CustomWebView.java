/*
 * WebView that, on every touch event it gets, asks its parent chain not to intercept the rest of
 * the gesture, so an enclosing scroll container does not take over the drag. It then handles the
 * event as a normal WebView.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {


    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }



}
