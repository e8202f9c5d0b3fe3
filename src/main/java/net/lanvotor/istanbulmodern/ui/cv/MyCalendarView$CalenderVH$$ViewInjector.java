/*
 * Binds the weekday label and the day-number label of one calendar cell for CalenderVH by their
 * ids, and reset clears both. Both ids are required, so every cell layout must contain them, even
 * though onBind hides one of the two in each cell.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class MyCalendarView$CalenderVH$$ViewInjector<T extends MyCalendarView.CalenderVH> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_week_day, "field 'tvWeekDay'");
    target.tvWeekDay = finder.castView(view, R.id.tv_week_day, "field 'tvWeekDay'");
    view = finder.findRequiredView(source, R.id.tv_date_no, "field 'tvDateNo'");
    target.tvDateNo = finder.castView(view, R.id.tv_date_no, "field 'tvDateNo'");
  }

  @Override public void reset(T target) {
    target.tvWeekDay = null;
    target.tvDateNo = null;
  }
}
