/*
 * Binds the expandable list into MembershipCategoriesActivity's elv field. Clicks on the sign-in
 * text go to signIn through a debouncing listener. Both lookups are required. reset nulls elv
 * only.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.cv.ExpandableListView;

public class MembershipCategoriesActivity$$ViewInjector<T extends MembershipCategoriesActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.elv, "field 'elv'");
        target.elv = finder.<ExpandableListView>castView(view, R.id.elv, "field 'elv'");
        // The listener captures the final target, so it calls signIn on the activity that was
        // injected.
        view = finder.findRequiredView(source, R.id.tv_sign_in, "method 'signIn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.signIn();
          }
        });
    }

    @Override public void reset(T target) {
        target.elv = null;
    }
}
