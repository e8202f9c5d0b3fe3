/*
 * Shows one content item whose id arrives in the starting intent. onCreate asks the service for
 * that item; the response callback stores it in detail, then, for each optional section (gallery,
 * related events, catalogue, related education, sponsors), either hides the section's container or
 * fills it, and renders the HTML description. The gallery pager sizes its height from each image's
 * aspect ratio and blends between two heights while the user swipes. Rows in the event and
 * education lists reopen this activity with their own id, catalogue thumbnails open a web screen,
 * and sponsor images open their URL. share and more read the stored detail, so they depend on the
 * response having arrived.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.Detail;
import net.lanvotor.istanbulmodern.data.model.ResponseDetail;
import net.lanvotor.istanbulmodern.data.model.detail.DetailCatalogueImage;
import net.lanvotor.istanbulmodern.data.model.detail.DetailGalleryImage;
import net.lanvotor.istanbulmodern.data.model.detail.DetailRelatedEducation;
import net.lanvotor.istanbulmodern.data.model.detail.DetailRelatedEvent;
import net.lanvotor.istanbulmodern.data.model.detail.DetailSponsorImage;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class DetailActivity extends BaseActivity {
    /**
     * Parses date-only strings, so a start value of the form yyyy-MM-dd becomes midnight of that
     * day in the device's default time zone. It is used only inside a click handler.
     */
    private static final SimpleDateFormat DF_SERVICE = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The id goes in as a string extra under PARAM_ID, the same key onCreate reads back.
     */
    public static Intent newIntent(Context context, String id) {
        return new Intent(context, DetailActivity.class)
                .putExtra(PARAM_ID, id);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Injection has to follow setContentView because the bindings look views up in the content
        // just set.
        ButterKnife.inject(this);

        final String id = getIntent().getStringExtra(PARAM_ID);

        rvCatalogImages.setHasFixedSize(true);
        // Catalogue thumbnails scroll horizontally; fixed size lets the list skip relayout when
        // only its items change.
        rvCatalogImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The response is passed through composeContent before this callback runs; every view
        // update below happens inside the callback.
        getService().getDetail(id).compose(this.composeContent()).subscribe(new Action1<ResponseDetail>() {
            @Override public void call(ResponseDetail response) {
                final Detail detail = response.Item;

                // Stored for share, more and the gallery page clicks, which all read this field
                // later.
                DetailActivity.this.detail = detail;

                // The calendar button is hidden when there is no datetime or its display text is
                // blank after trimming; otherwise it opens a calendar insert screen.
                if (detail.item_datetime == null || detail.item_datetime.display.trim().isEmpty()) {
                    tvAddToCalendar.setVisibility(View.GONE);
                } else {
                    tvAddToCalendar.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_EDIT);
                            intent.setType("vnd.android.cursor.item/event");
                            intent.putExtra(CalendarContract.Events.TITLE, detail.item_title);
                            // If either start or end fails to parse, the trace is printed and no
                            // calendar screen is opened. Times are sent as epoch milliseconds
                            // while ALL_DAY is set to false.
                            try {
                                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, DF_SERVICE.parse(detail.item_datetime.start).getTime());
                                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, DF_SERVICE.parse(detail.item_datetime.end).getTime());
                                intent.putExtra(CalendarContract.Events.ALL_DAY, false);
                                intent.putExtra(CalendarContract.Events.DESCRIPTION, detail.item_title);
                                startActivity(intent);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Each section follows the same rule: a null or empty list hides the whole
                // container, otherwise the matching set method fills it.
                if (nullOrEmpty(detail.gallery_images)) {
                    llImages.setVisibility(View.GONE);
                } else {
                    setImages(detail.gallery_images);
                }

                if (nullOrEmpty(detail.related_events)) {
                    llEvents.setVisibility(View.GONE);
                } else {
                    setEvents(detail.related_events);
                }

                if (nullOrEmpty(detail.catalogue_images)) {
                    llCatalog.setVisibility(View.GONE);
                } else {
                    setCatalog(detail.catalogue_images);
                }

                if (nullOrEmpty(detail.related_educations)) {
                    llEducation.setVisibility(View.GONE);
                } else {
                    setEducation(detail.related_educations);
                }

                if (nullOrEmpty(detail.sponsor_images)) {
                    llSponsors.setVisibility(View.GONE);
                } else {
                    setSponsors(detail.sponsor_images);
                }

                // A null base URL means the description is rendered as standalone HTML, so
                // relative links in it have no base to resolve against.
                tvContent.loadDataWithBaseURL(null, detail.item_description, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * One row per sponsor, appended to whatever llSponsors already holds. Inflating with the
     * parent but without attaching gives the row the container's layout parameters before addView
     * attaches it.
     */
    private void setSponsors(List<DetailSponsorImage> list) {
        for (final DetailSponsorImage image : list) {
            View view = getLayoutInflater().inflate(R.layout.detail_sponsor_item, llSponsors, false);

            ImageView ivSponsor = (ImageView) view.findViewById(R.id.iv);

            Picasso.with(this).load(image.image_thumb).into(ivSponsor);

            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // A tap with a null or empty sponsor_url does nothing; otherwise the URL is
                    // handed to whichever app handles ACTION_VIEW.
                    if (image.sponsor_url != null && !image.sponsor_url.isEmpty()) {
                        DetailActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.sponsor_url)));
                    }
                }
            });

            llSponsors.addView(view);
        }
    }

    /**
     * Builds one row per related event; the date line is hidden when the event has no datetime or
     * an empty display text.
     */
    private void setEvents(List<DetailRelatedEvent> list) {
        for (final DetailRelatedEvent event : list) {
            View view = getLayoutInflater().inflate(R.layout.detail_event_item, llEventList, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);

            tvTitle.setText(event.event_title);

            if (event.event_datetime == null || event.event_datetime.display.isEmpty()) {
                tvDate.setVisibility(View.GONE);
            } else {
                tvDate.setText(event.event_datetime.display);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Opens another instance of this activity for the event, turning its numeric
                    // event_content_id into the string id that onCreate expects.
                    DetailActivity.this.startActivity(new Intent(DetailActivity.this, DetailActivity.class)
                            .putExtra(DetailActivity.PARAM_ID, String.valueOf(event.event_content_id)));
                }
            });

            llEventList.addView(view);
        }
    }

    /**
     * Unlike the other sections, catalogue images go into a recycling list, so only visible rows
     * are inflated.
     */
    private void setCatalog(List<DetailCatalogueImage> list) {
        rvCatalogImages.setAdapter(new CatalogAdapter(list));
    }

    /**
     * Same row pattern as setEvents, using education titles, dates and education_content_id.
     */
    private void setEducation(final List<DetailRelatedEducation> list) {
        for (final DetailRelatedEducation education : list) {
            View view = getLayoutInflater().inflate(R.layout.detail_education_item, llEducationList, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);

            tvTitle.setText(education.education_title);

            if (education.education_datetime == null || education.education_datetime.display.isEmpty()) {
                tvDate.setVisibility(View.GONE);
            } else {
                tvDate.setText(education.education_datetime.display);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    DetailActivity.this.startActivity(new Intent(DetailActivity.this, DetailActivity.class)
                            .putExtra(DetailActivity.PARAM_ID, String.valueOf(education.education_content_id)));
                }
            });

            llEducationList.addView(view);
        }
    }

    /**
     * Takes a raw List so it can test every section's list whatever its element type.
     */
    private boolean nullOrEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Callers pass only non-empty lists, so the size check below does not trigger from onCreate;
     * with an empty list the pager and indicator are still attached but no counter or resizing is
     * set up.
     */
    private void setImages(final List<DetailGalleryImage> list) {
        vpImages.setAdapter(new ImagesAdapter(list));
        cpi.setViewPager(vpImages);

        if (list.size() == 0) {
            return;
        }

        // The counter is 1-based: the first page shows 1, and the total is the list size.
        tvImageCountCurrent.setText(String.valueOf(1));
        tvImageCountAll.setText(String.valueOf(list.size()));

        // Resizing must wait for layout because the pager's width is 0 until it has been measured.
        vpImages.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation") @Override public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself first so the resize and the page listener below
                    // happen only once; the older removal method is used below API 16.
                    vpImages.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    vpImages.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                DetailGalleryImage galleryImage = list.get(0);

                // The height is the first image's height-to-width ratio times the pager width; a
                // 800 wide by 600 high image in a 1080 pixel pager gives 0.75 × 1080 = 810.
                int newHeight = Math.round(galleryImage.image_height / (float) galleryImage.image_width * vpImages.getWidth());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vpImages.getLayoutParams());
                params.height = newHeight;
                vpImages.setLayoutParams(params);

                // The page listener is added only after the first resize, so any scroll reported
                // before layout leaves the height alone.
                vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Index of the last selected page; onPageSelected keeps it current and
                    // onPageScrolled measures against it.
                    int pagePosition = 0;

                    // Interpolates the pager height between the current and the neighbouring image while scrolling.
                    @Override public void onPageScrolled(int newPosition, float positionOffset, int positionOffsetPixels) {
                        int position = newPosition;

                        // ViewPager reports the left page of the pair in view. When that is the
                        // selected page, the drag goes forward and the neighbour is the next page;
                        // otherwise newPosition itself is the page being moved back to.
                        if (position == pagePosition) {
                            position++;
                        }

                        // Dragging forward past the last page has no neighbour, so the height
                        // stays as it is.
                        if (position >= list.size()) {
                            return;
                        }

                        DetailGalleryImage current = list.get(pagePosition);
                        DetailGalleryImage next = list.get(position);

                        float height1 = current.image_height / (float) current.image_width;
                        float height2 = next.image_height / (float) next.image_width;

                        height1 = height1 * vpImages.getWidth();
                        height2 = height2 * vpImages.getWidth();

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vpImages.getLayoutParams());
                        // Going back, the offset grows toward the selected page, so it is
                        // inverted. From page 2 back to page 1 with offset 0.8, percentScroll is
                        // 0.2; with heights 810 and 600 that gives 810 + 0.2 × (600 − 810) = 768.
                        float percentScroll = newPosition != pagePosition ? 1 - positionOffset : positionOffset;
                        params.height = Math.round(height1 + percentScroll * (height2 - height1));

                        vpImages.setLayoutParams(params);
                    }

                    @Override public void onPageSelected(int position) {
                        // Only the counter and pagePosition change here; the height is left to
                        // onPageScrolled.
                        tvImageCountCurrent.setText(String.valueOf(position + 1));

                        pagePosition = position;
                    }

                    @Override public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        });
    }

    @InjectView(R.id.cpi) CirclePageIndicator cpi;

    @InjectView(R.id.vp_images) ViewPager vpImages;

    @InjectView(R.id.tv_image_count_current) TextView tvImageCountCurrent;

    @InjectView(R.id.tv_image_count_all) TextView tvImageCountAll;

    @InjectView(R.id.tv_content) WebView tvContent;

    @InjectView(R.id.tv_add_to_calendar) View tvAddToCalendar;

    @InjectView(R.id.ll_images) LinearLayout llImages;

    @InjectView(R.id.ll_events) LinearLayout llEvents;

    @InjectView(R.id.ll_catalog) LinearLayout llCatalog;

    @InjectView(R.id.ll_education) LinearLayout llEducation;

    @InjectView(R.id.ll_sponsors) LinearLayout llSponsors;

    @InjectView(R.id.ll_event_list) LinearLayout llEventList;

    @InjectView(R.id.rv_catalog_images) RecyclerView rvCatalogImages;

    @InjectView(R.id.ll_education_list) LinearLayout llEducationList;

    /**
     * Sends the item's share URL as plain text through a chooser; detail must already be set by
     * the response callback.
     */
    @OnClick(R.id.tv_share) void share() {
        Intent share = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, detail.item_share_url);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, getString(R.string.detail_share)));
    }

    @OnClick(R.id.tv_more) void more() {
        // Passes the whole Detail object to the screen that shows its full content.
        startActivity(DetailMoreActivity.newIntent(this, detail));
    }

    /**
     * Intent extra key for the item id, shared by newIntent and the event and education rows.
     */
    public static final String PARAM_ID = "Id";

    private Detail detail;

    /**
     * Pages the gallery images; each page's view is both the page and its key, which is why
     * isViewFromObject compares by identity.
     */
    private class ImagesAdapter extends PagerAdapter {
        private final List<DetailGalleryImage> imageItems;

        private ImagesAdapter(List<DetailGalleryImage> imageItems) {
            this.imageItems = imageItems;
        }

        @Override public int getCount() {
            return imageItems.size();
        }

        @Override public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        /**
         * The inflated page is added to the container here and removed in destroyItem, which is
         * the pairing PagerAdapter requires.
         */
        @Override public Object instantiateItem(ViewGroup container, final int position) {
            DetailGalleryImage image = imageItems.get(position);

            View view = getLayoutInflater().inflate(R.layout.detail_image_item, container, false);

            ImageView ivImage = (ImageView) view.findViewById(R.id.iv);

            Picasso.with(DetailActivity.this).load(image.image).into(ivImage);

            container.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Opens the photo screen at the tapped page position, passing the stored
                    // detail rather than this adapter's list.
                    DetailActivity.this.startActivity(DetailPhotoActivity.newIntent(DetailActivity.this, detail, position));
                }
            });

            return view;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holds the thumbnail view of one catalogue row; the constructor binds iv through the
     * generated injector.
     */
    public class CatalogVH extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv) ImageView iv;

        public CatalogVH(View view) {
            super(view);

            ButterKnife.inject(this, view);
        }
    }

    /**
     * Feeds catalogue thumbnails to the horizontal list; its row count is the list size.
     */
    private class CatalogAdapter extends RecyclerView.Adapter<CatalogVH> {
        private final List<DetailCatalogueImage> list;

        private CatalogAdapter(List<DetailCatalogueImage> list) {
            this.list = list;
        }

        @Override public CatalogVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CatalogVH(getLayoutInflater().inflate(R.layout.detail_catalog_item, parent, false));
        }

        @Override public void onBindViewHolder(CatalogVH vh, int position) {
            final DetailCatalogueImage image = list.get(position);

            Picasso.with(DetailActivity.this).load(image.image_thumb).into(vh.iv);

            // The listener is set again on every bind, so a recycled holder opens the URL of the
            // image it now shows.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    DetailActivity.this.startActivity(
                            WebContentAcitivity.newIntent(DetailActivity.this, image.catalogue_url));
                }
            });
        }

        @Override public int getItemCount() {
            return list.size();
        }
    }
}
