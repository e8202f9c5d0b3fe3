/*
 * Shows one image from a Detail's gallery at full size, with its caption. newIntent packs the
 * Detail and a position into extras. onCreate reads them back, binds the views with ButterKnife,
 * loads the image at that position with Picasso and renders the caption from HTML. The inner
 * ImagesAdapter builds one pager page per gallery image, and each page's view also serves as its
 * key.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.Detail;
import net.lanvotor.istanbulmodern.data.model.detail.DetailGalleryImage;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

public class DetailPhotoActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent and onCreate; both sides must use the same strings or the
     * lookups come back empty.
     */
    private static final String PARAM_DETAIL = "Detail";
    private static final String PARAM_POS = "Position";

    private Detail detail;
    private int pos;

    @InjectView(R.id.iv)
    ImageView iv;

    @InjectView(R.id.tv_caption)
    TextView tvCaption;


    /**
     * The Detail travels as an extra and onCreate reads it back with getSerializableExtra.
     * position indexes detail.gallery_images.
     */
    public static Intent newIntent(Context context, Detail detail, int position) {
        return new Intent(context, DetailPhotoActivity.class)
                .putExtra(PARAM_DETAIL, detail)
                .putExtra(PARAM_POS, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_photo);
        // Must follow setContentView so the ids exist in the inflated layout; iv and tvCaption are
        // used a few lines below.
        ButterKnife.inject(this);

        // get detail and position
        detail = (Detail) getIntent().getSerializableExtra(PARAM_DETAIL);
        // Falls back to 0, the first image, when the extra is absent.
        pos = getIntent().getIntExtra(PARAM_POS, 0);

        // load image into imageview and set caption
        List<DetailGalleryImage> imageItems = detail.gallery_images;
        // pos must lie inside gallery_images; for example, position 3 in a two-image gallery makes
        // get throw IndexOutOfBoundsException.
        Picasso.with(this).load(imageItems.get(pos).image).into(iv);
        // The caption holds HTML markup, so Html.fromHtml turns it into styled text before it is
        // set.
        tvCaption.setText(Html.fromHtml(imageItems.get(pos).image_caption));
    }

    /* Images Adapter*/
    private class ImagesAdapter extends PagerAdapter {

        /**
         * Backs the pager one page per element; getCount and instantiateItem both read this same
         * list.
         */
        private final List<DetailGalleryImage> imageItems;

        private ImagesAdapter(List<DetailGalleryImage> imageItems) {
            this.imageItems = imageItems;
        }

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The page position indexes the list directly, so page 0 shows the first image.
            DetailGalleryImage imageItem = imageItems.get(position);

            // Inflate the layout and initialize the page.
            View view = getLayoutInflater().inflate(R.layout.detail_image_item, container, false);

            // Looks up iv inside the inflated page, not the activity's own iv field.
            ImageView iv = (ImageView) view.findViewById(R.id.iv);

            Picasso.with(DetailPhotoActivity.this).load(imageItem.image).into(iv);

            // Add the page to the container.
            container.addView(view);
            // The page view itself is returned as the page key, which isViewFromObject and
            // destroyItem rely on.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem uses the view itself as the key.
            return object == view;
        }
    }

}
