/*
 * Binds the beacon screen's views to its fields and wires taps on the two audience buttons to
 * adult() and child() through a debouncing listener. inject() must run after the layout is set so
 * that every lookup finds its view, and reset() later clears the same six fields.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;

public class BeaconActivity$$ViewInjector<T extends BeaconActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_adult, "field 'tvAdult'");
    target.tvAdult = finder.castView(view, R.id.tv_adult, "field 'tvAdult'");
    view = finder.findRequiredView(source, R.id.tv_family, "field 'tvFamily'");
    target.tvFamily = finder.castView(view, R.id.tv_family, "field 'tvFamily'");
    view = finder.findRequiredView(source, R.id.b_adult, "field 'bAdult' and method 'adult'");
    // bAdult is declared as a plain View, so it is assigned without a cast.
    target.bAdult = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.adult(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.pb_adult, "field 'pbAdult'");
    target.pbAdult = finder.castView(view, R.id.pb_adult, "field 'pbAdult'");
    view = finder.findRequiredView(source, R.id.b_child, "field 'bChild' and method 'child'");
    target.bChild = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.child(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.pb_child, "field 'pbChild'");
    target.pbChild = finder.castView(view, R.id.pb_child, "field 'pbChild'");
  }

  @Override public void reset(T target) {
    target.tvAdult = null;
    target.tvFamily = null;
    target.bAdult = null;
    target.pbAdult = null;
    target.bChild = null;
    target.pbChild = null;
  }
}
