/*
 * Binds the full-content screen's WebView field and routes taps on the smaller and bigger text
 * icons to the activity's zoom methods. inject requires all three views to exist in the layout;
 * reset clears only the WebView field, leaving the listeners on the icons.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;

public class DetailMoreActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.DetailMoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
    // Both icons are click-only bindings with no field, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_smaller_text, "method 'smallerText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.smallerText();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bigger_text, "method 'biggerText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.biggerText();
        }
      });
  }

  @Override public void reset(T target) {
    target.wvContent = null;
  }
}
