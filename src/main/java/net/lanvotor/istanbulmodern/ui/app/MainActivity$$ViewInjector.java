/*
 * Binds MainActivity's views once its layout is set. The finder looks up each required view by id
 * and casts it into the matching field. It also sends clicks on the calendar text view to
 * activityCalendar through a debouncing listener. reset nulls the three view fields but leaves
 * that click listener on its view.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.cv.NonSwipeableViewPager;
import net.lanvotor.istanbulmodern.components.cv.PagerIndicatorView;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the layout has no view
        // with this id, so injection stops at the first missing view.
        view = finder.findRequiredView(source, R.id.vp_title, "field 'vpTitle'");
        target.vpTitle = finder.<ViewPager>castView(view, R.id.vp_title, "field 'vpTitle'");
        view = finder.findRequiredView(source, R.id.vp_bg, "field 'vpBg'");
        target.vpBg = finder.<NonSwipeableViewPager>castView(view, R.id.vp_bg, "field 'vpBg'");
        view = finder.findRequiredView(source, R.id.piv, "field 'piv'");
        target.piv = finder.<PagerIndicatorView>castView(view, R.id.piv, "field 'piv'");
        view = finder.findRequiredView(source, R.id.tv_activity_calendar, "method 'activityCalendar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.activityCalendar();
          }
        });
    }

    @Override public void reset(T target) {
        target.vpTitle = null;
        target.vpBg = null;
        target.piv = null;
    }
}
