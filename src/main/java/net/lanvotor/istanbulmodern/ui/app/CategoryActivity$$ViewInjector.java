/*
 * Binds the recycler view and the fixed-height list container of the category screen from the
 * given source, both of which must be present, and nulls both fields on reset.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.recylerview.RV;

public class CategoryActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.CategoryActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
		target.rv = finder.castView(view, R.id.rv, "field 'rv'");
		view = finder.findRequiredView(source, R.id.ll_fixed_height_list, "field 'llFixedHeightList'");
		target.llFixedHeightList = finder.castView(view, R.id.ll_fixed_height_list, "field 'llFixedHeightList'");
	}

	@Override public void reset(T target) {
		target.rv = null;
		target.llFixedHeightList = null;
	}
}
