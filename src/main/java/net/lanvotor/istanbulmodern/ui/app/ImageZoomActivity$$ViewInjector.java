/*
 * Binds the view with id iv into ImageZoomActivity.photoView, and findRequiredView throws if the
 * view is missing. The cast returns the field's PhotoView type. reset clears the field.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class ImageZoomActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.ImageZoomActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.iv, "field 'photoView'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
  }
}
