/*
 * Binds the single ImageView under R.id.iv in one horizontal image cell into KesfetGorselVH.iv,
 * and reset clears it. A missing or non-ImageView view fails, naming field 'iv'.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class BeaconDetailActivity$KesfetGorselVH$$ViewInjector<T extends BeaconDetailActivity.KesfetGorselVH> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    }

    @Override public void reset(T target) {
        target.iv = null;
    }
}
