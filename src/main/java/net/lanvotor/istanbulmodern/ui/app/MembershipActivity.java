/*
 * Shows the membership page. One detail request, chosen by the app language, supplies an optional
 * image gallery and an HTML body text. When the detail has images, the pager is sized from the
 * first image's aspect ratio, given one page per image and tied to the circle indicator; otherwise
 * the pager is hidden. Four click handlers open the categories list, events, sign-in and FAQ
 * screens.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Intent;
import android.graphics.Color;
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
import net.lanvotor.istanbulmodern.data.model.Detail;
import net.lanvotor.istanbulmodern.data.model.ResponseDetail;
import net.lanvotor.istanbulmodern.data.model.detail.DetailGalleryImage;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class MembershipActivity extends BaseActivity {
    @InjectView(R.id.vp) ViewPager vp;
    @InjectView(R.id.wv) WebView wv;
    @InjectView(R.id.cpi) CirclePageIndicator cpi;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);

        ButterKnife.inject(this);

        // JavaScript is enabled for the loaded HTML, and the transparent background lets the
        // layout behind the web view show through.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setBackgroundColor(Color.TRANSPARENT);

        // Language "tr" requests detail "35"; any other language, including "en", requests "768".
        final String detailId = getApp().getLanguage().equals("tr") ? "35" : "768";
        getService().getDetail(detailId)
                .compose(composeContent())
                .subscribe(new Action1<ResponseDetail>() {
                    @Override public void call(final ResponseDetail responseDetail) {
                        final Detail item = responseDetail.Item;
                        // A null or empty gallery hides the pager; the body text below is loaded
                        // in either case.
                        if (item.gallery_images == null || item.gallery_images.size() <= 0) {
                            vp.setVisibility(View.GONE);
                        }
                        else {
                            final DetailGalleryImage detailGalleryImage = item.gallery_images.get(0);
                            // The ratio is the first image's height over its width, for example
                            // 600 high and 800 wide gives 0.75. All pages share this one ratio.
                            Util.applyRatioToView(vp, detailGalleryImage.image_height / (float) detailGalleryImage.image_width);
                            Util.setSimplePagerAdapter(vp, item.gallery_images, R.layout.membership_and_info_gallery_item,
                                    new Util.OnBindCallback<DetailGalleryImage>() {
                                        @Override
                                        public void onBind(final View v, final int position, final DetailGalleryImage detailGalleryImage) {
                                            final ImageView iv = (ImageView) v.findViewById(R.id.iv);
                                            Picasso.with(v.getContext()).load(detailGalleryImage.image).into(iv);
                                        }
                                    });
                            // The indicator is attached after the adapter call so it sees the
                            // filled pager.
                            cpi.setViewPager(vp);
                        }
                        // The HTML is loaded inline with a null base URL, so relative links in the
                        // content have no page address to resolve against.
                        wv.loadDataWithBaseURL(null, item.item_content, "text/html", "utf-8", null);
                    }
                });
    }

    /**
     * "86" and "87" open the same categories screen with different content ids; "86" is also the
     * fallback that screen uses.
     */
    @OnClick(R.id.ll_membership_categories) void membershipCategories() {
        startActivity(MembershipCategoriesActivity.newIntent(this, "86"));
    }

    @OnClick(R.id.ll_events) void events() {
        startActivity(new Intent(this, MembershipEventsActivity.class));
    }

    @OnClick(R.id.tv_sign_in) void signIn() {
        startActivity(SignInActivity.newIntent(this));
    }

    @OnClick(R.id.tv_faq) void faq() {
        startActivity(MembershipCategoriesActivity.newIntent(this, "87"));
    }
}
