/*
 * Binds MyCalendarView's pager, month label, selected-date label and the two arrow views by their
 * ids, and reset nulls all five. The pager and both labels are cast to their field types, while
 * the arrows are stored as plain View, so no cast is needed for them. Every lookup is required, so
 * the layout must contain all five ids.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class MyCalendarView$$ViewInjector<T extends MyCalendarView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_month_year, "field 'tvMonthYear'");
    target.tvMonthYear = finder.castView(view, R.id.tv_month_year, "field 'tvMonthYear'");
    view = finder.findRequiredView(source, R.id.tv_selected_date, "field 'tvSelectedDate'");
    target.tvSelectedDate = finder.castView(view, R.id.tv_selected_date, "field 'tvSelectedDate'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = view;
  }

  @Override public void reset(T target) {
    target.vp = null;
    target.tvMonthYear = null;
    target.tvSelectedDate = null;
    target.ivLeft = null;
    target.ivRight = null;
  }
}
