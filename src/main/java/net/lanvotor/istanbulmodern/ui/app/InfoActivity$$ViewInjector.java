/*
 * Binds InfoActivity's pager, web view and circle page indicator into its fields by id, and
 * findRequiredView throws when any of them is missing. reset nulls all three so the activity stops
 * holding them.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class InfoActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.InfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = finder.castView(view, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.cpi, "field 'cpi'");
    target.cpi = finder.castView(view, R.id.cpi, "field 'cpi'");
  }

  @Override public void reset(T target) {
    target.vp = null;
    target.wv = null;
    target.cpi = null;
  }
}
