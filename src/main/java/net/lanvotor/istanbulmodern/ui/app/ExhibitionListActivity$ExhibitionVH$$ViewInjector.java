/*
 * Binds an ExhibitionVH row. inject finds the image and name views inside the source, which is the
 * row's itemView passed by the holder's constructor, and casts them into iv and tvTitle. reset
 * nulls both.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class ExhibitionListActivity$ExhibitionVH$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.ExhibitionListActivity.ExhibitionVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // The layout id tv_name fills the field tvTitle; renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_name, "field 'tvTitle'");
  }

  @Override public void reset(T target) {
    target.iv = null;
    target.tvTitle = null;
  }
}
