/*
 * Shows the calendar items of one day, passed in as a Date extra, split into tabs by category. The
 * day's items are requested once in onCreate. The response fills four lists by category id, a tab
 * is offered for each non-empty list, and the selected tab's list goes to the recycler view. Tab
 * selection later re-binds the adapter from the lists already filled, without another request.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.recylerview.RV;
import net.lanvotor.istanbulmodern.components.recylerview.VH;
import net.lanvotor.istanbulmodern.data.model.calendar.CalendarItem;
import net.lanvotor.istanbulmodern.data.model.calendar.ResponseCalendar;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;
import net.lanvotor.istanbulmodern.ui.cv.TabsView;

import rx.functions.Action1;

public class ActivityListActivity extends BaseActivity {
    public static final DateFormat DF_SERVICE = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * LLLL is the stand-alone month name and EEEE the full weekday name, both in the device
     * locale, so the labels follow the user's language.
     */
    public static final DateFormat DF_DAY_MONTH = new SimpleDateFormat("dd LLLL", Locale.getDefault());
    public static final DateFormat DF_WEEK_DAY = new SimpleDateFormat("EEEE", Locale.getDefault());

    /**
     * Key under which callers put the Date to show; onCreate reads it back as a Serializable.
     */
    public static final String EXTRA_DATE = "Date";

    @InjectView(R.id.tv_tabs)
    TabsView tvTabs;
    @InjectView(R.id.tv_day_month)
    TextView tvDayMonth;
    @InjectView(R.id.tv_week_day)
    TextView tvWeekDay;
    @InjectView(R.id.rv)
    RV rv;

    private Date date;

    private String tabNameCinema;
    private String tabNameExhibition;
    private String tabNameEducation;
    private String tabNameEvent;

    private List<CalendarItem> cinema = new ArrayList<>();
    private List<CalendarItem> exhibition = new ArrayList<>();
    private List<CalendarItem> education = new ArrayList<>();
    private List<CalendarItem> event = new ArrayList<>();

    /**
     * Category ids grouped per tab; an id in more than one array goes to the first group checked
     * in setLists.
     */
    private int[] cinemaIds = {34, 52, 53, 54, 67};
    private int[] exhibitionIds = {1, 49, 50, 51, 55, 65};
    private int[] educationIds = {7, 14, 58, 63, 64, 11, 10, 15, 13, 12};
    private int[] eventIds = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        ButterKnife.inject(this);

        // The date must be present: both the request and the date labels format it.
        date = (Date) getIntent().getSerializableExtra(EXTRA_DATE);

        tabNameCinema = getString(R.string.activity_list_tab_cinema);
        tabNameExhibition = getString(R.string.activity_list_tab_exhibiton);
        tabNameEducation = getString(R.string.activity_list_tab_education);
        tabNameEvent = getString(R.string.activity_list_tab_event);

        tvTabs.setTabSelectedListener(new TabsView.TabSelectedListener() {
            @Override
            public void onTabSelected(int pos, Object tab) {
                setSelectedListItems();
            }
        });

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        getService().getCalendar(ActivityListActivity.DF_SERVICE.format(date))
                .compose(this.<ResponseCalendar>composeContent()).subscribe(new Action1<ResponseCalendar>() {
            @Override
            public void call(ResponseCalendar responseCalendar) {
                // The date labels are set before the empty check, so a day without items still
                // shows its date but gets no tabs or list.
                setDateText();
                if (responseCalendar.getItems().size() == 0) {
                    return;
                }
                setLists(responseCalendar.getItems());
                setTabs();
                setSelectedListItems();
            }
        });
    }

    /**
     * Returns true on the first equal id; an empty array always gives false.
     */
    private boolean isIdContains(int[] ids, int id) {
        for (int otherId : ids) {
            if (otherId == id) {
                return true;
            }
        }
        return false;
    }

    private void setLists(List<CalendarItem> calendarItems) {
        // Clearing first makes repeated calls replace rather than append.
        cinema.clear();
        exhibition.clear();
        education.clear();
        event.clear();
        for (CalendarItem calendarItem : calendarItems) {
            // category_id is a string; a non-numeric value makes parseInt throw and aborts the
            // whole pass. E.g. id 52 goes to cinema, 7 to education, and an unlisted id such as 99
            // to event.
            int categoryId = Integer.parseInt(calendarItem.category_id);
            if (isIdContains(cinemaIds, categoryId)) {
                cinema.add(calendarItem);
            } else if (isIdContains(exhibitionIds, categoryId)) {
                exhibition.add(calendarItem);
            } else if (isIdContains(educationIds, categoryId)) {
                education.add(calendarItem);
            } else {
                event.add(calendarItem);
            }
        }
    }

    private void setTabs() {
        // Tabs appear in the fixed order cinema, exhibition, education, event, each only when its
        // list is non-empty.
        List<String> tabs = new ArrayList<>();
        if (cinema.size() > 0) {
            tabs.add(tabNameCinema);
        }
        if (exhibition.size() > 0) {
            tabs.add(tabNameExhibition);
        }
        if (education.size() > 0) {
            tabs.add(tabNameEducation);
        }
        if (event.size() > 0) {
            tabs.add(tabNameEvent);
        }
        tvTabs.setTabs(tabs);
    }

    private void setSelectedListItems() {
        String tab = tvTabs.getSelectedItem().toString();
        // The selected tab is matched by its display name, so the four tab names must differ; a
        // name matching none of the first three selects the event list.
        List<CalendarItem> targetList = tab.equals(tabNameCinema) ? cinema : tab.equals(tabNameExhibition) ? exhibition : tab.equals(tabNameEducation) ? education : event;
        rv.setSimpleAdapter(targetList, ActivityVH.class, R.layout.activity_list_item);
    }

    private void setDateText() {
        tvDayMonth.setText(DF_DAY_MONTH.format(date));
        tvWeekDay.setText(DF_WEEK_DAY.format(date));
    }

    /**
     * Row holder for the recycler: views are bound in the constructor and filled per item in
     * onBind.
     */
    public static class ActivityVH extends VH<CalendarItem> {
        @InjectView(R.id.iv_thumb)
        ImageView ivThumb;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_desc)
        TextView tvDesc;

        public ActivityVH(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void onBind(CalendarItem item, int pos) {
            Picasso.with(getContext())
                    .load(item.item_image_horizontal_thumb)
                    .into(ivThumb);
            // The title shows the item's category and the description its item title.
            tvTitle.setText(item.category);
            tvDesc.setText(item.item_title);
        }
    }
}
