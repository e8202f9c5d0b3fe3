/*
 * Binds the two views of a DetailPhotoActivity. inject looks up each id in the source and casts it
 * into the matching field, and ButterKnife's findRequiredView throws when an id is missing. reset
 * sets both fields back to null.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class DetailPhotoActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.DetailPhotoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_caption, "field 'tvCaption'");
    target.tvCaption = finder.castView(view, R.id.tv_caption, "field 'tvCaption'");
  }

  @Override public void reset(T target) {
    target.iv = null;
    target.tvCaption = null;
  }
}
