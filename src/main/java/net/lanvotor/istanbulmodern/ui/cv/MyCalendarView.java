/*
 * Shows a swipeable month calendar: a ViewPager with 120 pages of one month each, starting 60
 * months before the current month and opened at page 60, so the current month sits in the middle.
 * CalendarAdapter builds each page as a seven-column grid of CalendarItem rows: seven weekday
 * headers, blank cells up to the month's first weekday, then one cell per day, all bound by
 * CalenderVH. Tapping a day pushes its date into a PublishSubject. That subject updates the
 * selected-date label and is also exposed to callers through getDateSelectObserver. onPageSelected
 * keeps the month label in step with the page shown, whether it changes by swipe or by the arrow
 * views.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.recylerview.RV;
import net.lanvotor.istanbulmodern.components.recylerview.VH;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class MyCalendarView extends BaseCV {

    @InjectView(R.id.vp) ViewPager vp;
    @InjectView(R.id.tv_month_year) TextView tvMonthYear;
    @InjectView(R.id.tv_selected_date) TextView tvSelectedDate;
    @InjectView(R.id.iv_left) View ivLeft;
    @InjectView(R.id.iv_right) View ivRight;
    /**
     * Static, so these formats are shared by every instance, and each init replaces both with
     * formats for the current app language.
     */
    private static SimpleDateFormat DF_MONTH_YEAR;
    private static SimpleDateFormat DF_SELECTED;
    /**
     * Month of page 0. init sets it to today minus 60 months, and both instantiateItem and
     * onPageSelected compute page n's month as the first of this month plus n months.
     */
    private Calendar firstDate;

    /**
     * Binds one grid cell, which is either a weekday header or a day slot. Cell views are
     * recycled, so every branch resets visibility, background and typeface rather than relying on
     * defaults.
     */
    public static class CalenderVH extends VH<CalendarItem> {
        @InjectView(R.id.tv_week_day) TextView tvWeekDay;
        @InjectView(R.id.tv_date_no) TextView tvDateNo;

        public CalenderVH(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override public void onBind(final CalendarItem item, int pos) {
            final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemView.getLayoutParams());
            // Day cells are made square by using a seventh of the RecyclerView's width as their
            // height; a 700 px wide grid, for example, gives 100 px rows. Header cells keep their
            // natural height.
            lp.height = item.isWeekDay ? RecyclerView.LayoutParams.WRAP_CONTENT : item.rv.getWidth() / 7;
            itemView.setLayoutParams(lp);
            if (item.isWeekDay) {
                itemView.setBackgroundResource(R.drawable.my_calendar_item_date_item_weekday_bg);
                tvWeekDay.setVisibility(View.VISIBLE);
                tvDateNo.setVisibility(View.GONE);
                DateFormatSymbols dfs = DateFormatSymbols.getInstance();
                // getShortWeekdays leaves index 0 empty and runs from 1 = Sunday to 7 = Saturday.
                // Header columns 0..5 use pos + MONDAY (Monday..Saturday), and column 6 uses SUNDAY.
                String[] weekdays = dfs.getShortWeekdays();
                // The grid starts on Monday; Sunday is the last column
                if (pos == 6) {
                    tvWeekDay.setText(weekdays[Calendar.SUNDAY]);
                } else {
                    tvWeekDay.setText(weekdays[pos + Calendar.MONDAY]);
                }
                if (pos == 5 || pos == 6) {
                    // tvWeekDay is this package's TextView, whose setTypeface ignores the null
                    // typeface and picks the app's bold or normal font from the style alone.
                    tvWeekDay.setTypeface(null, Typeface.BOLD);
                } else {
                    tvWeekDay.setTypeface(null, Typeface.NORMAL);
                }
            } else {
                tvWeekDay.setVisibility(View.GONE);
                tvDateNo.setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.my_calendar_item_date_item_bg);
            }

            // Blank cells use INVISIBLE, not GONE, so they still occupy their grid slot and push
            // day 1 into its weekday column.
            if (item.isEmpty) {
                tvWeekDay.setVisibility(View.GONE);
                tvDateNo.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                tvDateNo.setText(String.valueOf(item.dateTime.get(Calendar.DAY_OF_MONTH)));
                // The seven headers fill positions 0 to 6, so pos % 7 is the column for day cells
                // too, and columns 5 and 6 are Saturday and Sunday in this Monday-first grid.
                if (pos % 7 == 5 || pos % 7 == 6) {
                    tvDateNo.setTypeface(null, Typeface.BOLD);
                } else {
                    tvDateNo.setTypeface(null, Typeface.NORMAL);
                }

            }

            // Header and blank cells are no day: they publish nothing.
            itemView.setOnClickListener(item.isWeekDay || item.isEmpty ? null : new OnClickListener() {
                @Override public void onClick(View v) {
                    // A new Date is built from the cell's calendar at local midnight, so each
                    // subscriber gets its own object rather than the item's Calendar.
                    item.datePublishSubject.onNext(new Date(item.dateTime.getTimeInMillis()));
                }
            });

        }
    }

    /**
     * Row model for one calendar grid cell. Header and blank cells carry the page's month calendar
     * only as a placeholder, while each day cell gets its own calendar at midnight of that day. rv
     * is kept so that onBind can size cells from the grid width.
     */
    public static class CalendarItem {
        public final boolean isWeekDay;
        public final Calendar dateTime;
        public final boolean isEmpty;
        public final RV rv;
        public PublishSubject<Date> datePublishSubject;

        public CalendarItem(boolean isWeekDay, Calendar dateTime, boolean isEmpty, RV rv, PublishSubject<Date> datePublishSubject) {
            this.isWeekDay = isWeekDay;
            this.dateTime = dateTime;
            this.isEmpty = isEmpty;
            this.rv = rv;
            this.datePublishSubject = datePublishSubject;
        }

    }

    /**
     * Shows one month per page, counting from firstDate.
     */
    private class CalendarAdapter extends PagerAdapter {

        private final LayoutInflater inflater;

        private CalendarAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            // 120 pages make ten years of months; with firstDate and the initial page 60, this
            // covers five years on either side of the current month.
            return 10 * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = inflater.inflate(R.layout.my_calendar_item, container, false);
            RV rv = (RV) view.findViewById(R.id.rv);
            rv.setHasFixedSize(true);
            // Seven columns, so the list below fills the grid row by row, starting with the row of
            // weekday headers.
            rv.setLayoutManager(new GridLayoutManager(getContext(), 7));
            GregorianCalendar gregorianCalendar = new GregorianCalendar(firstDate.get(Calendar.YEAR), firstDate.get(Calendar.MONTH), 1);
            gregorianCalendar.add(Calendar.MONTH, position);
            // DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, so this gives 0 for Sunday through
            // 6 for Saturday.
            int firstDayInWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            List<CalendarItem> list = new ArrayList<CalendarItem>();
            //week of days
            for (int i = 0; i < 7; i++) {
                list.add(new CalendarItem(true, gregorianCalendar, false, rv, datePublishSubject));
            }

            // Blank cells before the first day, Monday being the first column
            for (int i = 0; i < (firstDayInWeek + 6) % 7; i++) {
                // (firstDayInWeek + 6) % 7 converts the weekday to a Monday-based column: a month
                // starting on Monday gets 0 blanks, one starting on Wednesday (3) gets 2, and one
                // starting on Sunday (0) gets 6.
                list.add(new CalendarItem(false, gregorianCalendar, true, rv, datePublishSubject));
            }

            int year = gregorianCalendar.get(Calendar.YEAR);
            int month = gregorianCalendar.get(Calendar.MONTH);
            // getActualMaximum accounts for month length and leap years, giving 30 for April, for
            // example.
            int daysInMonth = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            for (int i = 0; i < daysInMonth; i++) {
                // Each day gets its own calendar at local midnight, which is the value that a tap
                // on the cell later publishes.
                list.add(new CalendarItem(false, new GregorianCalendar(year, month, i + 1), false, rv, datePublishSubject));

            }

            rv.setSimpleAdapter(list, CalenderVH.class, R.layout.my_calendar_item_date_item);

            // The inflated page itself serves as the key object, which is why isViewFromObject
            // compares by identity and destroyItem can remove the object directly.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private View selectedDateView;
    private Date selectedDate;
    private PublishSubject<Date> datePublishSubject;

    private void setSelectedDate(Date date) {
       Calendar c = Calendar.getInstance();
        c.setTime(date);

    }

    public MyCalendarView(Context context) {
        super(context);
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to 1.14 times the available width, whatever the parent's height
        // spec; a 1000 px width, for example, gives an exact 1140 px height.
        int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) * 1.14f);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override public void init(AttributeSet attrs) {
        super.init(attrs);
        ButterKnife.inject(this);
        // Requires a BaseActivity context. Any language value other than "en" formats month and
        // day names in Turkish.
        String language = ((BaseActivity) getContext()).getApp().getLanguage();
        // LLLL is the stand-alone month name form, the form suited to a month header.
        DF_MONTH_YEAR = new SimpleDateFormat("LLLL yyyy", language.equals("en") ? Locale.ENGLISH : new Locale("tr"));
        DF_SELECTED = new SimpleDateFormat("dd LLLL EEEE", language.equals("en") ? Locale.ENGLISH : new Locale("tr"));
        firstDate = new GregorianCalendar();
        // Page 0 is 60 months back, so page 60, set below, shows the current month.
        firstDate.add(Calendar.MONTH, -5 * 12);
        selectedDate = new Date();
        vp.setAdapter(new CalendarAdapter());
        // The listener is attached before setCurrentItem, so the initial jump to page 60 also
        // fills the month label through onPageSelected.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                GregorianCalendar gregorianCalendar = new GregorianCalendar(firstDate.get(Calendar.YEAR), firstDate.get(Calendar.MONTH), 1);
                gregorianCalendar.add(Calendar.MONTH, position);
                tvMonthYear.setText(DF_MONTH_YEAR.format(new Date(gregorianCalendar.getTimeInMillis())));
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(10 * 6);
        vp.setPageMargin(0);

        ivLeft.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // At page 0, and at page 119 for the right arrow, the requested index falls
                // outside the adapter; ViewPager clamps it to the valid range, so nothing moves.
                vp.setCurrentItem(vp.getCurrentItem() - 1);
            }
        });

        ivRight.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                vp.setCurrentItem(vp.getCurrentItem() + 1);
            }
        });

        // The subject is created after setAdapter, and instantiateItem reads datePublishSubject
        // when it builds a page, so any page built before this line would carry null.
        datePublishSubject = PublishSubject.create();
        // This internal subscriber keeps the selected-date label in step with every tap.
        // Subscribers added through getDateSelectObserver receive only taps made after they
        // subscribe, since a PublishSubject does not replay earlier values.
        datePublishSubject.subscribe(new Action1<Date>() {
            @Override public void call(Date date) {
                tvSelectedDate.setText(DF_SELECTED.format(date));
            }
        });
    }

    @Override public int getLayoutResource() {
        return R.layout.my_calendar;
    }

    /**
     * Returns the subject itself, typed as Observable; it stays null until init has run.
     */
    public Observable<Date> getDateSelectObserver(){
        return datePublishSubject;
    }
}
