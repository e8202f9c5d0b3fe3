/*
 * Binds the list screen's tab strip, day-month and weekday labels and recycler view to the
 * activity's fields by view id, and clears them on reset.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.recylerview.RV;
import net.lanvotor.istanbulmodern.ui.cv.TabsView;

public class ActivityListActivity$$ViewInjector<T extends ActivityListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each binding fails if the id is missing from source, and castView checks the view's type; the
   * quoted field name labels such a failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTabs = (TabsView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tabs, "field 'tvTabs'"), R.id.tv_tabs, "field 'tvTabs'");
    target.tvDayMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_day_month, "field 'tvDayMonth'"), R.id.tv_day_month, "field 'tvDayMonth'");
    target.tvWeekDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_week_day, "field 'tvWeekDay'"), R.id.tv_week_day, "field 'tvWeekDay'");
    target.rv = (RV) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
  }

  /**
   * After reset the fields hold no views until inject runs again.
   */
  @Override public void reset(T target) {
    target.tvTabs = null;
    target.tvDayMonth = null;
    target.tvWeekDay = null;
    target.rv = null;
  }
}
