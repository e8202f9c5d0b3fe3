/*
 * Binds the single image view of a catalog row holder; the holder's constructor calls inject, and
 * reset nulls that one field.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class DetailActivity$CatalogVH$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.DetailActivity.CatalogVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    // castView checks that the view found under R.id.iv fits the holder's ImageView field.
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void reset(T target) {
    target.iv = null;
  }
}
