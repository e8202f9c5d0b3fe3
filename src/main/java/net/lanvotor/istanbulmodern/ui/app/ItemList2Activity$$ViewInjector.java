/*
 * Binds ItemList2Activity's list view and swipe-refresh layout into its fields, and
 * findRequiredView throws when either view is missing. reset nulls both so the activity stops
 * holding them.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class ItemList2Activity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.ItemList2Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
  }

  @Override public void reset(T target) {
    target.lv = null;
    target.swiperefresh = null;
  }
}
