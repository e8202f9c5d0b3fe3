/*
 * Shows beacon content held in `GlobalValues.responseBeaconOther`: a paged gallery of its images
 * with a current/total counter, an optional video preview card that opens the video link, and HTML
 * text. `onCreate` reads that shared response directly, so it must be filled before this activity
 * starts. The gallery section is hidden when there are no images. Exceptions while building the
 * video card or the text are caught and printed.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.GlobalValues;
import net.lanvotor.istanbulmodern.data.model.beacon.KesfetGorselItem;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

public class BeaconOtherActivity extends BaseActivity {

    @InjectView(R.id.vp_images)
    ViewPager vpImages;
    @InjectView(R.id.tv_image_count_current)
    TextView tvImageCountCurrent;
    @InjectView(R.id.tv_image_count_all)
    TextView tvImageCountAll;
    @InjectView(R.id.ll_images)
    LinearLayout llImages;

    @InjectView(R.id.ll_item_list)
    LinearLayout llItemList;
    @InjectView(R.id.tv_sub)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beaconother);
        ButterKnife.inject(this);

        // `responseBeaconOther` and its `data` must be non-null here, because this check sits
        // outside the try block below.
        if (!nullOrEmpty(GlobalValues.responseBeaconOther.data.gorsel))
            setImages(GlobalValues.responseBeaconOther.data.gorsel);
        else
            llImages.setVisibility(View.GONE);

        // An exception anywhere in this block is printed and skips the remaining steps, so the
        // text may stay unset if the video card fails.
        try {
            if (GlobalValues.responseBeaconOther.data.videopreview != null) {
                // The list is passed as parent only for layout params; the card is attached later
                // by `addView`.
                final View view = getLayoutInflater().inflate(R.layout.item_beacondetail, llItemList, false);
                final ImageView iv = (ImageView) view.findViewById(R.id.iv);
                final TextView tvSub = (TextView) view.findViewById(R.id.tv_sub);
                final Button button = (Button) view.findViewById(R.id.button);
                // Sized once the list is laid out and has its width. The height keeps a 16:9
                // ratio using integer division first: a width of 1080 gives 1080 / 16 = 67, then
                // 67 * 9 = 603.
                Util.viewLayoutReadyObservable(llItemList).subscribe(list -> Picasso.with(this)
                        .load(GlobalValues.responseBeaconOther.data.videopreview)
                        .resize(list.getWidth(), list.getWidth() / 16 * 9).centerCrop().into(iv));
                // The card shows only its preview image and button; the subtitle is hidden.
                tvSub.setVisibility(View.GONE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The link is read when the button is clicked, not when the card is built.
                        i.setData(Uri.parse(GlobalValues.responseBeaconOther.data.videoLink));
                        startActivity(i);
                    }
                });
                llItemList.addView(view);
            }

            if (GlobalValues.responseBeaconOther.data.icerik != null) {
                // `icerik` is parsed as HTML markup, so tags in it are rendered rather than shown
                // as text.
                tv.setText(Html.fromHtml(GlobalValues.responseBeaconOther.data.icerik));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true for null or size 0, so `setImages` is only reached from `onCreate` with at
     * least one image.
     */
    private boolean nullOrEmpty(List list) {
        if (list == null || list.size() == 0)
            return true;

        return false;
    }

    private void setImages(List<KesfetGorselItem> imageList) {
        // The adapter is set before the size check, so even an empty list gets an adapter with
        // zero pages.
        vpImages.setAdapter(new ImagesAdapter(imageList));

        if (imageList.size() == 0) return;

        // The counter starts at 1 because the pager opens on the first page.
        tvImageCountCurrent.setText(String.valueOf(1));
        tvImageCountAll.setText(String.valueOf(imageList.size()));

        // The page listener is added only after the first global layout. It removes itself at
        // once, so this setup runs a single time.
        vpImages.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vpImages.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    int pagePosition = 0;

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        pagePosition = i;
                        // Positions are zero-based, so page index 2 shows "3" next to the total.
                        tvImageCountCurrent.setText(String.valueOf(i + 1));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
        });
    }

    /**
     * Pages over the list it is given, keeping a reference to that list. Each page is a fresh
     * `detail_image_item` view whose image Picasso loads from the item's URL.
     */
    private class ImagesAdapter extends PagerAdapter {

        private final List<KesfetGorselItem> imageItems;

        private ImagesAdapter(List<KesfetGorselItem> items) {
            this.imageItems = items;
        }

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final KesfetGorselItem galleryItem = imageItems.get(position);
            // Inflated without attaching, because the adapter itself must add the page to the
            // container, as done below.
            View view = getLayoutInflater().inflate(R.layout.detail_image_item, container, false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);

            Picasso.with(BeaconOtherActivity.this).load(galleryItem.gorsel).into(iv);

            container.addView(view);


            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // `object` is the view returned by `instantiateItem`, so removing it drops that page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so an identity check matches a page to its key.
            return object == view;
        }
    }
}
