/*
 * Binds a category row's image, icon and title views from the given source. Each view must be
 * present; the field named `tvTitle` takes the view with id `tv_name`. Reset nulls all three
 * fields.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.cv.ForegroundImageView;

public class CategoryActivity$CategoryVH$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.CategoryActivity.CategoryVH> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
		target.iv = finder.castView(view, R.id.iv, "field 'iv'");
		view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
		target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_name, "field 'tvTitle'");
	}

	@Override public void reset(T target) {
		target.iv = null;
		target.ivIcon = null;
		target.tvTitle = null;
	}
}
