/*
 * Binds the six views the beacon content screen reads: the image pager, the current and total
 * counters, the gallery and list containers, and the text view. Each view must exist in the
 * source. Reset clears every field to null.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class BeaconOtherActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.BeaconOtherActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.vp_images, "field 'vpImages'");
		target.vpImages = finder.castView(view, R.id.vp_images, "field 'vpImages'");
		view = finder.findRequiredView(source, R.id.tv_image_count_current, "field 'tvImageCountCurrent'");
		target.tvImageCountCurrent = finder.castView(view, R.id.tv_image_count_current, "field 'tvImageCountCurrent'");
		view = finder.findRequiredView(source, R.id.tv_image_count_all, "field 'tvImageCountAll'");
		target.tvImageCountAll = finder.castView(view, R.id.tv_image_count_all, "field 'tvImageCountAll'");
		view = finder.findRequiredView(source, R.id.ll_images, "field 'llImages'");
		target.llImages = finder.castView(view, R.id.ll_images, "field 'llImages'");
		view = finder.findRequiredView(source, R.id.ll_item_list, "field 'llItemList'");
		target.llItemList = finder.castView(view, R.id.ll_item_list, "field 'llItemList'");
		// The field named `tv` is bound to the view whose id is `tv_sub`.
		view = finder.findRequiredView(source, R.id.tv_sub, "field 'tv'");
		target.tv = finder.castView(view, R.id.tv_sub, "field 'tv'");
	}

	@Override public void reset(T target) {
		target.vpImages = null;
		target.tvImageCountCurrent = null;
		target.tvImageCountAll = null;
		target.llImages = null;
		target.llItemList = null;
		target.tv = null;
	}
}
