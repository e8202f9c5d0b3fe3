/*
 * Binds the calendar screen's scroll view, calendar, item list and loading frame to the activity's
 * fields by view id, and clears them again on reset.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.cv.MyCalendarView;

public class ActivityCalendarActivity$$ViewInjector<T extends ActivityCalendarActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, and castView checks the type; the
   * quoted field name only labels those failures.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.sv = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'sv'"), R.id.sv, "field 'sv'");
    target.cv = (MyCalendarView) finder.castView((View) finder.findRequiredView(source, R.id.cv, "field 'cv'"), R.id.cv, "field 'cv'");
    target.llItemList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_item_list, "field 'llItemList'"), R.id.ll_item_list, "field 'llItemList'");
    target.flLoading = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_loading, "field 'flLoading'"), R.id.fl_loading, "field 'flLoading'");
  }

  /**
   * Nulling the fields drops the references to the views.
   */
  @Override public void reset(T target) {
    target.sv = null;
    target.cv = null;
    target.llItemList = null;
    target.flLoading = null;
  }
}
