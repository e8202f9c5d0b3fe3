/*
 * Binds the view with id rv into ExhibitionListActivity.rv, and findRequiredView throws if the
 * layout lacks it. reset sets the field back to null.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class ExhibitionListActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.ExhibitionListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override public void reset(T target) {
    target.rv = null;
  }
}
