/*
 * Binds the views of BeaconDetailActivity's layout to that activity's fields and clears them
 * again. inject looks up each id in source through ButterKnife's Finder, casts the view to the
 * field's type and assigns it. reset sets every one of those same fields back to null. The views
 * must already exist in source, so the activity calls this only after its content view is set.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.cv.TabsView;

/**
 * The type bound lets the same binder serve BeaconDetailActivity and any subclass of it, because
 * it only touches fields the base class declares.
 */
public class BeaconDetailActivity$$ViewInjector<T extends BeaconDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * Each id is handled in two steps: findRequiredView fails with an error naming the field if
     * the id is missing from source, and castView fails, again naming the field, if the view is of
     * the wrong type. The quoted strings only feed those error messages, so a renamed field needs
     * both the annotation and these strings updated.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        // The id R.id.tv is bound to tabsView, a TabsView, not to a TextView; the layout must hold
        // a TabsView under that id or castView fails.
        view = finder.findRequiredView(source, R.id.tv, "field 'tabsView'");
        target.tabsView = finder.castView(view, R.id.tv, "field 'tabsView'");
        view = finder.findRequiredView(source, R.id.ll_kunye, "field 'llKunye'");
        target.llKunye = finder.castView(view, R.id.ll_kunye, "field 'llKunye'");
        view = finder.findRequiredView(source, R.id.kunye_tv_baslik, "field 'kunyeTvBaslik'");
        target.kunyeTvBaslik = finder.castView(view, R.id.kunye_tv_baslik, "field 'kunyeTvBaslik'");
        view = finder.findRequiredView(source, R.id.kunye_tv_alt_baslik, "field 'kunyeTvAltBaslik'");
        target.kunyeTvAltBaslik = finder.castView(view, R.id.kunye_tv_alt_baslik, "field 'kunyeTvAltBaslik'");
        view = finder.findRequiredView(source, R.id.kunye_wv_icerik, "field 'kunyeWvIcerik'");
        target.kunyeWvIcerik = finder.castView(view, R.id.kunye_wv_icerik, "field 'kunyeWvIcerik'");
        view = finder.findRequiredView(source, R.id.ll_kesfet, "field 'llKesfet'");
        target.llKesfet = finder.castView(view, R.id.ll_kesfet, "field 'llKesfet'");
        view = finder.findRequiredView(source, R.id.kesfet_wv_icerik, "field 'kesfetWvIcerik'");
        target.kesfetWvIcerik = finder.castView(view, R.id.kesfet_wv_icerik, "field 'kesfetWvIcerik'");
        view = finder.findRequiredView(source, R.id.ll_izle, "field 'llIzle'");
        target.llIzle = finder.castView(view, R.id.ll_izle, "field 'llIzle'");
        view = finder.findRequiredView(source, R.id.ll_oku, "field 'llOku'");
        target.llOku = finder.castView(view, R.id.ll_oku, "field 'llOku'");
        view = finder.findRequiredView(source, R.id.ll_plan, "field 'llPlan'");
        target.llPlan = finder.castView(view, R.id.ll_plan, "field 'llPlan'");
        // The views from ll_kesfet_child onward are filled only by the activity's non-"Eser"
        // branch, but they are still required here, so the layout must contain them for every
        // content type.
        view = finder.findRequiredView(source, R.id.ll_kesfet_child, "field 'llKesfetChild'");
        target.llKesfetChild = finder.castView(view, R.id.ll_kesfet_child, "field 'llKesfetChild'");
        view = finder.findRequiredView(source, R.id.kesfet_child_wv, "field 'kesfetChildWv'");
        target.kesfetChildWv = finder.castView(view, R.id.kesfet_child_wv, "field 'kesfetChildWv'");
        view = finder.findRequiredView(source, R.id.ll_oyun, "field 'llOyun'");
        target.llOyun = finder.castView(view, R.id.ll_oyun, "field 'llOyun'");
        view = finder.findRequiredView(source, R.id.oyun_iv, "field 'oyunIv'");
        target.oyunIv = finder.castView(view, R.id.oyun_iv, "field 'oyunIv'");
        view = finder.findRequiredView(source, R.id.oyun_ll_a, "field 'oyunLLA'");
        target.oyunLLA = finder.castView(view, R.id.oyun_ll_a, "field 'oyunLLA'");
        view = finder.findRequiredView(source, R.id.oyun_ll_b, "field 'oyunLLB'");
        target.oyunLLB = finder.castView(view, R.id.oyun_ll_b, "field 'oyunLLB'");
        view = finder.findRequiredView(source, R.id.oyun_ll_c, "field 'oyunLLC'");
        target.oyunLLC = finder.castView(view, R.id.oyun_ll_c, "field 'oyunLLC'");
        view = finder.findRequiredView(source, R.id.oyun_ll_d, "field 'oyunLLD'");
        target.oyunLLD = finder.castView(view, R.id.oyun_ll_d, "field 'oyunLLD'");
        view = finder.findRequiredView(source, R.id.oyun_iv_a, "field 'oyunIVA'");
        target.oyunIVA = finder.castView(view, R.id.oyun_iv_a, "field 'oyunIVA'");
        view = finder.findRequiredView(source, R.id.oyun_iv_b, "field 'oyunIVB'");
        target.oyunIVB = finder.castView(view, R.id.oyun_iv_b, "field 'oyunIVB'");
        view = finder.findRequiredView(source, R.id.oyun_iv_c, "field 'oyunIVC'");
        target.oyunIVC = finder.castView(view, R.id.oyun_iv_c, "field 'oyunIVC'");
        view = finder.findRequiredView(source, R.id.oyun_iv_d, "field 'oyunIVD'");
        target.oyunIVD = finder.castView(view, R.id.oyun_iv_d, "field 'oyunIVD'");
    }

    /**
     * Clears the same fields inject sets, so that released views are no longer referenced from the
     * target; a field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.iv = null;
        target.tabsView = null;
        target.llKunye = null;
        target.kunyeTvBaslik = null;
        target.kunyeTvAltBaslik = null;
        target.kunyeWvIcerik = null;
        target.llKesfet = null;
        target.kesfetWvIcerik = null;
        target.llIzle = null;
        target.llOku = null;
        target.llPlan = null;
        target.llKesfetChild = null;
        target.kesfetChildWv = null;
        target.llOyun = null;
        target.oyunIv = null;
        target.oyunLLA = null;
        target.oyunLLB = null;
        target.oyunLLC = null;
        target.oyunLLD = null;
        target.oyunIVA = null;
        target.oyunIVB = null;
        target.oyunIVC = null;
        target.oyunIVD = null;
    }
}
