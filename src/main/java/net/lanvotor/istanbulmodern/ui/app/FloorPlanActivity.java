/*
 * Shows a floor plan: a pager of images with a circle indicator, plus HTML content in a WebView.
 * onCreate fetches the plan from getImServiceArox. Its callback keeps the result in
 * floorPlanResult, fills the pager from the gorsel list or hides the pager when that list is null
 * or empty, and loads icerik into the web view. zoomIn opens ImageZoomActivity on the image of the
 * current pager page, reading the result that callback stored.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.arox.FloorPlan;
import net.lanvotor.istanbulmodern.data.model.arox.MekanGorsel;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class FloorPlanActivity extends BaseActivity {

    @InjectView(R.id.vp)
    ViewPager vp;

    @InjectView(R.id.wv)
    WebView wv;

    @InjectView(R.id.cpi)
    CirclePageIndicator cpi;

    /**
     * Stays null until the fetch callback runs; zoomIn checks for that.
     */
    FloorPlan floorPlanResult;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan);
        ButterKnife.inject(this);
        // Enabled before any HTML is loaded, so scripts in icerik can run.
        wv.getSettings().setJavaScriptEnabled(true);

        getImServiceArox().getFloorPlan()
                .compose(composeContent())
                .subscribe(new Action1<FloorPlan>() {
                    @Override public void call(FloorPlan result) {
                        // Stored before the pager is built, so a zoom click on any shown page
                        // finds the same list the pages came from.
                        floorPlanResult = result;
                        if (result.gorsel != null && result.gorsel.size() > 0) { // we have photos
                            /* Load view images */
                            Util.setSimplePagerAdapter(vp, result.gorsel, R.layout.floor_gallery_item, new Util.OnBindCallback<MekanGorsel>() {
                                @Override public void onBind(View view, int pos, MekanGorsel item) {
                                    ImageView iv = (ImageView) view.findViewById(R.id.iv);
                                    // FIT_XY together with fit() below resizes each image to the
                                    // page's exact bounds and stretches it, without keeping its
                                    // aspect ratio.
                                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Picasso.with(view.getContext()).load(item.gorsel).fit().into(iv);
                                }
                            });
                            // Set after the adapter, because CirclePageIndicator.setViewPager
                            // throws when the pager has no adapter yet.
                            cpi.setViewPager(vp);
                        } else {
                            // GONE drops the pager from layout, so it takes no space.
                            vp.setVisibility(View.GONE);
                        }
                        // Runs in both branches. A null base URL makes relative links in icerik
                        // resolve against about:blank.
                        wv.loadDataWithBaseURL(null, result.icerik, "text/html", "utf-8", null);
                    }
                });

    }

    @OnClick(R.id.tv_zoom_in)
    void zoomIn() {
        // Does nothing until a result with photos has loaded. The pager position indexes gorsel
        // because the pages were built from that same list.
        if (floorPlanResult == null || floorPlanResult.gorsel == null || floorPlanResult.gorsel.isEmpty()) return;
        // For example, when the pager shows page 2, the URL from gorsel.get(2).gorsel is passed on
        // to be zoomed.
        startActivity(ImageZoomActivity.newIntent(this, floorPlanResult.gorsel.get(vp.getCurrentItem()).gorsel));
    }

}
