/*
 * Binds the icon ImageView and the label TextView of a MenuItemView by their ids in inject, and
 * reset clears both references. A missing id makes findRequiredView fail, and the quoted field
 * name appears in its error message.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class MenuItemView$$ViewInjector<T extends MenuItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void reset(T target) {
    target.iv = null;
    target.tv = null;
  }
}
