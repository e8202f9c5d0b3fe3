/*
 * Lets the user pick a day on a calendar and lists that day's calendar items below it, each
 * opening a detail screen when tapped. A selection warns on Mondays, shows a loading frame, clears
 * the list and requests the day's items from the service. The results are inflated into rows on
 * the main thread, and the view scrolls to them. The isLoadingItems flag is shared by the
 * selection handler and the request callbacks and keeps one request in flight at a time.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.calendar.CalendarItem;
import net.lanvotor.istanbulmodern.data.model.calendar.ResponseCalendar;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;
import net.lanvotor.istanbulmodern.ui.cv.MyCalendarView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ActivityCalendarActivity extends BaseActivity {
    /**
     * Formats the date sent to the service as four-digit year, month and day separated by hyphens;
     * the English locale keeps the digits and layout independent of the device language.
     */
    public static final DateFormat DF_SERVICE = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @InjectView(R.id.sv)
    ScrollView sv;
    @InjectView(R.id.cv)
    MyCalendarView cv;
    @InjectView(R.id.ll_item_list)
    LinearLayout llItemList;
    @InjectView(R.id.fl_loading)
    FrameLayout flLoading;

    /**
     * Set when a request starts and cleared when it completes or fails. While it is set,
     * further date selections are ignored.
     */
    private boolean isLoadingItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_calendar);
        ButterKnife.inject(this);

        // Runs for every date the custom calendar view reports as selected.
        cv.getDateSelectObserver().subscribe(new Action1<Date>() {
            @Override
            public void call(final Date date) {
                if (isLoadingItems) {
                    return;
                }
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // The Monday warning does not stop the request: the dialog is shown and loading
                // continues below.
                if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    new AlertDialog.Builder(ActivityCalendarActivity.this)
                            .setMessage(R.string.no_exhibition_monday)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
                isLoadingItems = true;
                flLoading.setVisibility(View.VISIBLE);
                llItemList.setVisibility(View.GONE);
                // Old rows are removed now so the list never mixes items from two days.
                llItemList.removeAllViews();

                // Posting defers the scroll until pending layout has run, so the scroll measures
                // the content after the visibility changes above.
                sv.post(new Runnable() {
                    @Override
                    public void run() {
                        sv.fullScroll(View.FOCUS_DOWN);
                    }
                });
                // Callbacks are moved to the main thread because all three touch views.
                getService()
                        .getCalendar(DF_SERVICE.format(date))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseCalendar>() {
                            @Override
                            public void call(ResponseCalendar response) {
                                for (final CalendarItem item : response.getItems()) {
                                    // Inflating with the list as parent but not attached gives the
                                    // row the list's layout params; the row is added explicitly at
                                    // the end of the loop.
                                    View view = getLayoutInflater().inflate(R.layout.calendar_item, llItemList, false);
                                    ImageView imageView = (ImageView) view.findViewById(R.id.iv);
                                    TextView tvCategory = (TextView) view.findViewById(R.id.tv_category);
                                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                                    TextView tvDate = (TextView) view.findViewById(R.id.tv_date);

                                    loadListItemIntoView(imageView, item.item_image_horizontal_thumb);
                                    tvCategory.setText(item.calendar_title);
                                    tvName.setText(item.item_title);
                                    // An empty start time hides the date line instead of leaving a
                                    // blank one.
                                    if (!item.item_datetime.start.isEmpty()) {
                                        tvDate.setText(item.item_datetime.display.trim());
                                    } else {
                                        tvDate.setVisibility(View.GONE);
                                    }
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The tapped row's item_id, captured per row through
                                            // the final loop variable, picks the detail shown.
                                            ActivityCalendarActivity.this.startActivity(DetailActivity.newIntent(ActivityCalendarActivity.this, item.item_id));
                                        }
                                    });
                                    llItemList.addView(view);
                                }
                                // Once the new rows are laid out, scrolls to the list's y position
                                // in its parent, keeping the horizontal scroll unchanged.
                                sv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sv.smoothScrollTo(sv.getScrollX(), (int) llItemList.getY());
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // A failed request ends without completion: restore as it would.
                                flLoading.setVisibility(View.GONE);
                                llItemList.setVisibility(View.VISIBLE);
                                isLoadingItems = false;
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // Normal completion hides the loading frame, reveals the filled
                                // list and accepts selections again.
                                flLoading.setVisibility(View.GONE);
                                llItemList.setVisibility(View.VISIBLE);
                                isLoadingItems = false;
                            }
                        });
            }
        });
    }
}
