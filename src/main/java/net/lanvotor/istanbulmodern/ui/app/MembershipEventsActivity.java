/*
 * Shows the membership events page from one detail request chosen by the app language. The page
 * has an optional image gallery in a pager above HTML body text in a web view. With images, the
 * pager takes the first image's aspect ratio and gets one page per image; without them, it is
 * hidden. The sign-in text opens the sign-in screen.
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

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.Detail;
import net.lanvotor.istanbulmodern.data.model.ResponseDetail;
import net.lanvotor.istanbulmodern.data.model.detail.DetailGalleryImage;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class MembershipEventsActivity extends BaseActivity {
    @InjectView(R.id.vp) ViewPager vp;
    @InjectView(R.id.wv) WebView wv;

    /**
     * The lint suppression silences the warning raised for the setJavaScriptEnabled call below.
     */
    @Override @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_events);
        ButterKnife.inject(this);

        wv.getSettings().setJavaScriptEnabled(true);

        // Language "tr" requests detail "1041"; any other language requests "1042".
        final String detailId = getApp().getLanguage().equals("tr") ? "1041" : "1042";
        getService().getDetail(detailId)
                .compose(composeContent())
                .subscribe(new Action1<ResponseDetail>() {
                    @Override public void call(final ResponseDetail responseDetail) {
                        final Detail item = responseDetail.Item;
                        // With a null or empty gallery the pager is hidden and the body text is
                        // still shown.
                        if (item.gallery_images == null || item.gallery_images.size() <= 0) {
                            vp.setVisibility(View.GONE);
                        }
                        else {
                            final DetailGalleryImage detailGalleryImage = item.gallery_images.get(0);
                            // The first image's height divided by its width, for example 900 high
                            // and 600 wide gives 1.5, sizes the pager for every page.
                            Util.applyRatioToView(vp, detailGalleryImage.image_height / (float) detailGalleryImage.image_width);
                            // Each page is inflated from the gallery item layout shared with the
                            // membership screen, and Picasso loads its image into iv without
                            // resizing.
                            Util.setSimplePagerAdapter(vp, item.gallery_images, R.layout.membership_and_info_gallery_item,
                                    new Util.OnBindCallback<DetailGalleryImage>() {
                                        @Override public void onBind(final View v, final int position, final DetailGalleryImage image) {
                                            final ImageView iv = (ImageView) v.findViewById(R.id.iv);
                                            Picasso.with(v.getContext()).load(image.image).into(iv);
                                        }
                                    });
                            wv.loadDataWithBaseURL(null, item.item_content, "text/html", "utf-8", null);
                        }
                        wv.loadDataWithBaseURL(null, responseDetail.Item.item_content, "text/html", "utf-8", null);
                    }
                });
    }

    @OnClick(R.id.tv_sign_in) void signIn() {
        startActivity(SignInActivity.newIntent(this));
    }
}
