/*
 * Shows a detail item's image gallery and its HTML content. newIntent puts the item id into an
 * extra. onCreate reads it and fetches the detail from the service. If the item has gallery
 * images, the callback sizes the pager by the first image's aspect ratio, fills it and attaches
 * the indicator; otherwise it hides the pager. In both cases it loads item_content into the web
 * view.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.Detail;
import net.lanvotor.istanbulmodern.data.model.ResponseDetail;
import net.lanvotor.istanbulmodern.data.model.detail.DetailGalleryImage;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class InfoActivity extends BaseActivity {

    /**
     * Public so callers and newIntent share the key that onCreate reads.
     */
    public static final String PARAM_ID = "Id";

    @InjectView(R.id.vp)
    ViewPager vp;

    @InjectView(R.id.wv)
    WebView wv;

    @InjectView(R.id.cpi)
    CirclePageIndicator cpi;

    public static Intent newIntent(Context context, String id) {
        return new Intent(context, InfoActivity.class).putExtra(PARAM_ID, id);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.inject(this);
        // Enabled before any HTML is loaded, so scripts in item_content can run.
        wv.getSettings().setJavaScriptEnabled(true);

        // get params
        String id = getIntent().getStringExtra(PARAM_ID);

        getService().getDetail(id)
                .compose(composeContent())
                .subscribe(new Action1<ResponseDetail>() {
                    @Override
                    public void call(ResponseDetail responseDetail) {
                        // The callback reads responseDetail.Item without a null check, so the
                        // response must carry it.
                        Detail detail = responseDetail.Item;
                        // A null or empty gallery goes to the else branch and hides the pager.
                        if (detail.gallery_images != null && detail.gallery_images.size() > 0) {
                            DetailGalleryImage firstImage = detail.gallery_images.get(0);
                            // Height over width from the first image only. The float cast makes
                            // the division floating point, so 600 / 800 gives 0.75 and not a
                            // truncated whole number.
                            Util.applyRatioToView(vp, (float) firstImage.image_height / firstImage.image_width);
                            Util.setSimplePagerAdapter(vp, detail.gallery_images, R.layout.membership_and_info_gallery_item, new Util.OnBindCallback<DetailGalleryImage>() {
                                @Override
                                public void onBind(View view, int pos, DetailGalleryImage item) {
                                    ImageView iv = (ImageView) view.findViewById(R.id.iv);
                                    Picasso.with(view.getContext()).load(item.image).into(iv);
                                }
                            });
                            // Set after the adapter, because CirclePageIndicator.setViewPager
                            // throws when the pager has no adapter.
                            cpi.setViewPager(vp);
                            wv.loadDataWithBaseURL(null, detail.item_content, "text/html", "utf-8", null);
                        } else {
                            // GONE removes the pager from layout, so it takes no space.
                            vp.setVisibility(View.GONE);
                        }
                        // Runs whether or not there is a gallery, so the content shows even when
                        // the pager is hidden.
                        wv.loadDataWithBaseURL(null, responseDetail.Item.item_content, "text/html", "utf-8", null);
                    }
                });
    }
}
