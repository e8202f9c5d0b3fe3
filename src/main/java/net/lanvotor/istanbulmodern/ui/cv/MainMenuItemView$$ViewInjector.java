/*
 * Binds the views with ids iv and tv from the given source into the target's ImageView and
 * TextView fields. Each lookup is required, so a missing or mistyped view makes inject fail. reset
 * clears both references.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class MainMenuItemView$$ViewInjector<T extends MainMenuItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (android.widget.TextView) finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void reset(T target) {
    target.iv = null;
    target.tv = null;
  }
}
