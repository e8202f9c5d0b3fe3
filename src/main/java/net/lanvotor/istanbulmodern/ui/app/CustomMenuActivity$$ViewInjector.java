/*
 * Binds the activity's list and fixed-height container views to its fields. inject looks up each
 * id in the source, and findRequiredView fails with the quoted field name if the id is absent.
 * castView then casts the view to the field's type. reset clears both fields so the views are no
 * longer held.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.recylerview.RV;

public class CustomMenuActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.CustomMenuActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.ll_fixed_height_list, "field 'llFixedHeightList'");
        target.llFixedHeightList = finder.castView(view, R.id.ll_fixed_height_list, "field 'llFixedHeightList'");
    }

    @Override
    public void reset(T target) {
        target.rv = null;
        target.llFixedHeightList = null;
    }
}
