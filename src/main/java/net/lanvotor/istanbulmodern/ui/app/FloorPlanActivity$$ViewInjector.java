/*
 * Binds FloorPlanActivity's pager, web view and page indicator into its fields, and routes clicks
 * on the zoom view to zoomIn. findRequiredView throws if any of the four ids is missing. reset
 * nulls the three fields, and the click listener stays set on its view.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;

public class FloorPlanActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.FloorPlanActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = finder.castView(view, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.cpi, "field 'cpi'");
    target.cpi = finder.castView(view, R.id.cpi, "field 'cpi'");
    // Only the click is bound here; no field keeps this view.
    view = finder.findRequiredView(source, R.id.tv_zoom_in, "method 'zoomIn'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls zoomIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // target is a final parameter, so the listener can capture it.
        target.zoomIn();
      }
    });
  }

  @Override public void reset(T target) {
    target.vp = null;
    target.wv = null;
    target.cpi = null;
  }
}
