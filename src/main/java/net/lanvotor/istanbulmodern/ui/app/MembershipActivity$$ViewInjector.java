/*
 * Binds MembershipActivity's gallery pager, web view and page indicator into its fields. It also
 * connects four clickable views to navigation methods: the categories row, the events row, the
 * sign-in text and the FAQ text. Every lookup is required, so the layout must contain all seven
 * ids. Each click goes through a debouncing listener, which drops clicks that arrive in quick
 * succession. reset clears only the three view fields; the listeners stay attached to their views.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

import net.lanvotor.istanbulmodern.R;

public class MembershipActivity$$ViewInjector<T extends MembershipActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.<ViewPager>castView(view, R.id.vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = finder.<WebView>castView(view, R.id.wv, "field 'wv'");
        view = finder.findRequiredView(source, R.id.cpi, "field 'cpi'");
        target.cpi = finder.<CirclePageIndicator>castView(view, R.id.cpi, "field 'cpi'");
        // The local view variable is reused for each click target; only the listener keeps a
        // reference to it.
        view = finder.findRequiredView(source, R.id.ll_membership_categories, "method 'membershipCategories'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.membershipCategories();
          }
        });
        view = finder.findRequiredView(source, R.id.ll_events, "method 'events'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.events();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_sign_in, "method 'signIn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.signIn();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_faq, "method 'faq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.faq();
          }
        });
    }

    @Override public void reset(T target) {
        target.vp = null;
        target.wv = null;
        target.cpi = null;
    }
}
