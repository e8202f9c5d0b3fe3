/*
 * Binds the activity's `vp` field to the view with id `vp` found in the given source, which must
 * contain that view, and sets the field back to null on reset.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class BeaconInfoActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.BeaconInfoActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
		target.vp = finder.castView(view, R.id.vp, "field 'vp'");
	}

	@Override public void reset(T target) {
		target.vp = null;
	}
}
