/*
 * Binds the events screen's gallery pager and web view into MembershipEventsActivity. Clicks on
 * the sign-in text go to signIn through a debouncing listener. All three lookups are required, so
 * a missing id stops injection with an error naming the field or method. reset nulls the two view
 * fields and leaves the click listener attached.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;

public class MembershipEventsActivity$$ViewInjector<T extends MembershipEventsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.<ViewPager>castView(view, R.id.vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = finder.<WebView>castView(view, R.id.wv, "field 'wv'");
        view = finder.findRequiredView(source, R.id.tv_sign_in, "method 'signIn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.signIn();
          }
        });
    }

    @Override public void reset(T target) {
        target.vp = null;
        target.wv = null;
    }
}
