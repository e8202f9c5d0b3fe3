/*
 * Binds the place detail screen's image pager, its two counter labels and its web view to their
 * fields. Taps on the floor plan label go to beaconPlan() through a debouncing listener. That
 * label has no field, so reset() clears only the four bound fields.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;

public class BeaconDetailMekanActivity$$ViewInjector<T extends BeaconDetailMekanActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_images, "field 'vpImages'");
    target.vpImages = finder.castView(view, R.id.vp_images, "field 'vpImages'");
    view = finder.findRequiredView(source, R.id.tv_image_count_current, "field 'tvImageCountCurrent'");
    target.tvImageCountCurrent = finder.castView(view, R.id.tv_image_count_current, "field 'tvImageCountCurrent'");
    view = finder.findRequiredView(source, R.id.tv_image_count_all, "field 'tvImageCountAll'");
    target.tvImageCountAll = finder.castView(view, R.id.tv_image_count_all, "field 'tvImageCountAll'");
    view = finder.findRequiredView(source, R.id.wv_icerik, "field 'wvIcerik'");
    target.wvIcerik = finder.castView(view, R.id.wv_icerik, "field 'wvIcerik'");
    // The description names only the method, because this view is looked up solely to attach the
    // click handler; a missing view still makes injection fail.
    view = finder.findRequiredView(source, R.id.tv_beacon_plan, "method 'beaconPlan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.beaconPlan(
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.vpImages = null;
    target.tvImageCountCurrent = null;
    target.tvImageCountAll = null;
    target.wvIcerik = null;
  }
}
