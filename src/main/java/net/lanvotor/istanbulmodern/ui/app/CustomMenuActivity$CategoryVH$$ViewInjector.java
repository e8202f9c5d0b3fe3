/*
 * Binds one category row's image, icon and title views from the row view into the holder's fields,
 * and reset sets all three back to null.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.cv.ForegroundImageView;

public class CustomMenuActivity$CategoryVH$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.CustomMenuActivity.CategoryVH> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        // The title field is bound from the tv_name id, so the row layout needs a TextView with
        // that id; if it is missing, findRequiredView fails and names 'tvTitle'.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_name, "field 'tvTitle'");
    }

    @Override
    public void reset(T target) {
        target.iv = null;
        target.ivIcon = null;
        target.tvTitle = null;
    }
}
