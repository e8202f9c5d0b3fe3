/*
 * Runs the main showcase screen, where two pagers and a circle indicator move together. The user
 * swipes the title pager. Each page it selects is copied to the background pager and the
 * indicator, and its raw touches also go to the background pager and to a tap detector that opens
 * a detail screen. The showcase response fills both adapters and the indicator from one item list
 * and is stored for the tap handler, which ignores taps until it arrives. The request's
 * subscription is kept so onDestroy can end it.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.cv.NonSwipeableViewPager;
import net.lanvotor.istanbulmodern.components.cv.PagerIndicatorView;
import net.lanvotor.istanbulmodern.data.model.category.CategoryItem;
import net.lanvotor.istanbulmodern.data.model.category.ResponseCategory;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.notification.GCMUtil;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {
    @InjectView(R.id.vp_title) ViewPager vpTitle;
    @InjectView(R.id.vp_bg) NonSwipeableViewPager vpBg;
    @InjectView(R.id.piv) PagerIndicatorView piv;
    /**
     * Null until the showcase response arrives and stays null if the request fails; the tap
     * handler checks it before indexing into the item list.
     */
    private ResponseCategory responseCategory;
    /**
     * Assigned in onCreate and unsubscribed in onDestroy, so a response that arrives after the
     * activity ends is not delivered to its views.
     */
    private Subscription showcaseSubscription;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        GCMUtil.initGCM(this);

        // The language code is taken from the text of a string resource. Only when that text reads
        // "Turkish", ignoring case, is "tr" stored; any other text stores "en". The membership
        // screens read this code to choose which detail id to request.
        if(getString(R.string.menu_item_language_english).equalsIgnoreCase("Turkish"))
            getApp().setLanguage("tr");
        else
            getApp().setLanguage("en");

        // setContentView must run first so the ids can be found, and binding must come before the
        // listeners below use vpTitle, vpBg and piv.
        ButterKnife.inject(this);
        vpTitle.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Only confirmed single taps open a detail, so a swipe or the first tap of a double tap
        // does nothing.
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (responseCategory == null) return false;
                        // The tapped item is the title pager's current page; for example, page 2
                        // opens item 2 of the stored list, which holds because both come from the
                        // same response.
                        final CategoryItem item = responseCategory.getItems()
                                .get(vpTitle.getCurrentItem());
                        // Items with a non-zero item_exlink are not opened from here. Returning
                        // false in every case leaves the event unconsumed.
                        if (item.item_exlink == 0)
                            startActivity(DetailActivity.newIntent(MainActivity.this, item.item_id));
                        return false;
                    }
                });
        // Each touch goes first to the tap detector and then to vpBg.onManuelTouchEvent. Returning
        // false lets the title pager still scroll on the same event. Exceptions from either call
        // are printed and kept from leaving the listener.
        vpTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(final View v, final MotionEvent event) {
                try {
                    gestureDetector.onTouchEvent(event);
                    vpBg.onManuelTouchEvent(event);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        vpTitle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(final int position, final float positionOffset,
                    final int positionOffsetPixels) {}

            // Selection is mirrored by position alone, so the background pager and the indicator
            // must be built from the same list as the title pager, as the success callback does.
            @Override public void onPageSelected(final int position) {
                vpBg.setCurrentItem(position);
                piv.setSelectedCircle(position);
            }

            @Override public void onPageScrollStateChanged(final int state) {}
        });
        // The result is delivered on the main thread because the callback touches views. On error
        // the screen offers its try-again button, which requests the showcase again.
        showcaseSubscription = getService().getShowcase()
                .compose(this.<ResponseCategory>composeContent())
                .subscribe(new Action1<ResponseCategory>() {
                    // The response is stored first so taps start working, then both adapters and
                    // the circle count come from the same item list. An empty list gives pagers
                    // with no pages and zero circles.
                    @Override public void call(final ResponseCategory responseCategory) {
                        MainActivity.this.responseCategory = responseCategory;
                        vpTitle.setAdapter(new TitleAdapter(responseCategory.getItems()));
                        vpBg.setAdapter(new BgAdapter(responseCategory.getItems()));
                        piv.setCircleCount(responseCategory.getItems().size());
                    }
                }, new Action1<Throwable>() {
                    // Errors are only printed; responseCategory stays null and taps keep being
                    // ignored.
                    @Override public void call(final Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Ending the subscription before super stops the callback from touching the views of a
     * finished activity.
     */
    @Override protected void onDestroy() {
        showcaseSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Each title page is one inflated text view per item. It is added to the container and
     * returned as its own key, so isViewFromObject compares by identity and destroyItem removes
     * that same view.
     */
    private class TitleAdapter extends PagerAdapter {
        private final List<CategoryItem> list;

        private TitleAdapter(final List<CategoryItem> list) {
            this.list = list;
        }

        @Override public int getCount() {
            return list.size();
        }

        @Override public Object instantiateItem(final ViewGroup container, final int position) {
            final CategoryItem item = list.get(position);
            final View v = getLayoutInflater().inflate(R.layout.main_title_item, container, false);
            ((TextView) v.findViewById(R.id.tv_title)).setText(item.item_title);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    }
    /**
     * Each background page loads its item's image once Util.viewLayoutReadyObservable emits for
     * the ImageView. The image is then resized to the view's current width and height and
     * center-cropped, so the request matches the size the view was laid out at.
     */
    private class BgAdapter extends PagerAdapter {
        private final List<CategoryItem> list;

        private BgAdapter(final List<CategoryItem> list) {
            this.list = list;
        }

        @Override public int getCount() {
            return list.size();
        }

        @Override public Object instantiateItem(final ViewGroup container, final int position) {
            final CategoryItem item = list.get(position);
            final View v = getLayoutInflater().inflate(R.layout.main_bg_item, container, false);
            final ImageView iv = (ImageView) v.findViewById(R.id.iv);
            Util.viewLayoutReadyObservable(iv)
                    .subscribe(new Action1<View>() {
                        @Override public void call(final View view) {
                            Picasso.with(MainActivity.this)
                                    .load(item.item_image)
                                    .resize(iv.getWidth(), iv.getHeight())
                                    .centerCrop()
                                    .into(iv);
                        }
                    });
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    }

    /**
     * The view injector calls this through a debouncing listener on the calendar text view.
     */
    @OnClick(R.id.tv_activity_calendar) void activityCalendar() {
        startActivity(new Intent(this, ActivityCalendarActivity.class));
    }
}
