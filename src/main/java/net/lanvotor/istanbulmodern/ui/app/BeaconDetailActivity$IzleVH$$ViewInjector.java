/*
 * Binds the two views of one row of the activity's list of IzleItem entries into an IzleVH: the
 * WebView under kunye_tv_icerik goes to tvIcerik and the preview image goes to ivPreview. reset
 * clears both fields, and a missing or mistyped view fails with the quoted field name.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class BeaconDetailActivity$IzleVH$$ViewInjector<T extends BeaconDetailActivity.IzleVH> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.kunye_tv_icerik, "field 'tvIcerik'");
        target.tvIcerik = finder.castView(view, R.id.kunye_tv_icerik, "field 'tvIcerik'");
        view = finder.findRequiredView(source, R.id.iv_preview, "field 'ivPreview'");
        target.ivPreview = finder.castView(view, R.id.iv_preview, "field 'ivPreview'");
    }

    @Override public void reset(T target) {
        target.tvIcerik = null;
        target.ivPreview = null;
    }
}
