/*
 * Binds the view with id ll from the given source into target.ll, cast to LinearLayout. The lookup
 * is required, so a missing or mistyped view makes inject fail. reset clears the reference.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class ExpandableListView$$ViewInjector<T extends ExpandableListView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void reset(T target) {
    target.ll = null;
  }
}
