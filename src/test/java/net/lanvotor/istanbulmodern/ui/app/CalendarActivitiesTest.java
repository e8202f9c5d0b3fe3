/*
 * Exercises the calendar screen and the one-day event list screen under Robolectric. The calendar
 * test first makes a load fail by pointing istanbulmodern.content.url at a port nothing listens
 * on. It then restores the content server's URL and pages the calendar to a fixed month with
 * showMay2026. After that it picks days through cells and day, which search only the page the
 * pager shows. names walks a view tree for event titles, and row uses it to pick a list row, so
 * assertions compare sorted titles. The list test opens one day from its Date extra and checks
 * that each of its four tabs shows one event.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static net.lanvotor.istanbulmodern.ui.app.OtherScreensTest.click;
import static net.lanvotor.istanbulmodern.ui.app.OtherScreensTest.layout;
import static net.lanvotor.istanbulmodern.ui.app.OtherScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;
import net.lanvotor.istanbulmodern.ui.cv.MyCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivitiesTest {

    @Before public void standIns() {
        StandIns.start();
    }

    @Test public void aPickedDayListsItsEventsAndARowOpensItsDetail() throws Exception {
        // as Home's calendar link builds it
        ActivityCalendarActivity activity = Robolectric.buildActivity(ActivityCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCalendarActivity.class)).setup().get();
        // this month's days are there at once; the 1st, or the 2nd if the 1st is a Monday.
        // With no network its loading ends and later days still load.
        Calendar first = Calendar.getInstance();
        // Day one of the current month, read below only for its weekday.
        first.set(Calendar.DAY_OF_MONTH, 1);
        int closed;
        // Binding port 0 takes a free port; closing the socket at once leaves nothing listening
        // there, so requests to it fail.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        System.setProperty("istanbulmodern.content.url", "http://127.0.0.1:" + closed);
        // A Monday pick raises a notice dialog, which would break the count of shown dialogs
        // checked at the end; taking the 2nd avoids that.
        click(day(activity.cv, first.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 2 : 1));
        StandIns.waitFor(() -> activity.llItemList.getVisibility() == View.VISIBLE);
        // Even after a failed request the loading view is hidden again.
        assertEquals(View.GONE, activity.flLoading.getVisibility());
        // Restores the URL so that later picks load from the content server.
        System.setProperty("istanbulmodern.content.url", StandIns.content.url());
        showMay2026(activity.cv);
        // The selected-date label shows whether a tap picked a day.
        TextView selected = (TextView) activity.cv.findViewById(R.id.tv_selected_date);
        String picked = selected.getText().toString();
        click(cells(activity.cv).getChildAt(0));  // the Monday header: no day, nothing is picked
        // Indexes 0 to 6 are the weekday headers, so index 7 is the first cell of the first week,
        // in the Monday column.
        click(cells(activity.cv).getChildAt(7));  // a blank before Friday the 1st: the same
        assertEquals(picked, selected.getText().toString());
        // The 18th starts loading; the tap on the 16th lands during that load and is ignored, so
        // the list then holds only the 18th's events.
        day(activity.cv, 18).performClick();  // a Monday
        day(activity.cv, 16).performClick();  // while the 18th loads: ignored
        StandIns.waitFor(() -> activity.llItemList.getVisibility() == View.VISIBLE);
        // names sorts, so this list is alphabetical, not in screen order.
        assertEquals(Arrays.asList("In Conversation with the Artist", "Tracing the Light"), names(activity.llItemList));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_exhibition_monday),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());

        click(row(activity.llItemList, "In Conversation with the Artist"));
        assertEquals("DetailActivity[Id=560]", started(activity));

        notice.dismiss();
        click(day(activity.cv, 16));  // a Saturday: no notice
        StandIns.waitFor(() -> activity.llItemList.getVisibility() == View.VISIBLE);
        assertEquals(4, activity.llItemList.getChildCount());
        // The count stays at the Monday notice alone: the Saturday pick added no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test public void aDaysEventsSplitIntoTabs() throws Exception {
        // no screen opens it yet: the Date extra it reads
        ActivityListActivity activity = Robolectric.buildActivity(ActivityListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityListActivity.class).putExtra(
                        ActivityListActivity.EXTRA_DATE, new GregorianCalendar(2026, Calendar.MAY, 16).getTime()))
                .setup().get();
        // The root holds one view per tab, and the tabs appear once the day's events have loaded.
        ViewGroup tabs = (ViewGroup) activity.tvTabs.getRoot();
        StandIns.waitFor(() -> tabs.getChildCount() == 4);
        // The date and the weekday sit in two views, joined here with a space.
        assertEquals("16 May Saturday", activity.tvDayMonth.getText() + " " + activity.tvWeekDay.getText());

        // names and events are parallel: tab i must show exactly events[i].
        int[] names = {R.string.activity_list_tab_cinema, R.string.activity_list_tab_exhibiton,
                R.string.activity_list_tab_education, R.string.activity_list_tab_event};
        String[] events = {"The Lighthouse", "Tracing the Light", "Playing with Colours Workshop",
                "Exhibition Tour with the Curator"};
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(activity.getString(names[i]), tab.getText().toString());
            click(tab);
            layout(activity);
            assertEquals(Collections.singletonList(events[i]), names(activity.rv));
        }
    }

    /** Pages the calendar with its arrows from this month to May 2026 and lets the pager settle. */
    private static void showMay2026(MyCalendarView cv) {
        Calendar now = Calendar.getInstance();
        // Months count as year × 12 + zero-based month, so the difference is the number of arrow
        // clicks between the two; if the current month is five after the target, months is -5 and
        // the left arrow is clicked five times, and at zero neither arrow is clicked.
        int months = 2026 * 12 + Calendar.MAY - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH));
        View arrow = cv.findViewById(months < 0 ? R.id.iv_left : R.id.iv_right);
        for (int i = 0; i < Math.abs(months); i++) click(arrow);
        ViewPager vp = (ViewPager) cv.findViewById(R.id.vp);
        // Three rounds of half a second of looper time, each followed by a computeScroll call.
        for (int i = 0; i < 3; i++) {  // nothing draws here: settle the pager's scroll by hand
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            vp.computeScroll();
        }
        // The header confirms that paging landed on the right month before any cell is read.
        assertEquals("May 2026", ((TextView) cv.findViewById(R.id.tv_month_year)).getText().toString());
    }

    /** The cells of the page the calendar shows: weekday headers, blanks, days. */
    private static ViewGroup cells(MyCalendarView cv) {
        ViewPager vp = (ViewPager) cv.findViewById(R.id.vp);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View page = vp.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's scroll offset; a
            // pager still mid-scroll matches no child, so this throws.
            if (page.getLeft() == vp.getScrollX()) return (ViewGroup) page.findViewById(R.id.rv);
        }
        throw new AssertionError("no page shown");
    }

    /** The cell of the given day on the page the calendar shows. */
    private static View day(MyCalendarView cv, int day) {
        ViewGroup cells = cells(cv);
        for (int j = 0; j < cells.getChildCount(); j++) {
            TextView no = (TextView) cells.getChildAt(j).findViewById(R.id.tv_date_no);
            // Only a visible number counts, so a cell whose number is hidden never matches; the
            // first matching cell wins.
            if (no.getVisibility() == View.VISIBLE && no.getText().toString().equals(String.valueOf(day)))
                return cells.getChildAt(j);
        }
        throw new AssertionError("no cell for day " + day);
    }

    /** The row whose title reads so. */
    private static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (names(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        throw new AssertionError("no row " + title);
    }

    /** The event titles the rows under view show, sorted. */
    private static List<String> names(View view) {
        List<String> found = new ArrayList<>();
        if (view.getId() == R.id.tv_name || view.getId() == R.id.tv_desc)
            found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(names(((ViewGroup) view).getChildAt(i)));
        // Sorting at every level of the walk leaves the whole result sorted.
        Collections.sort(found);
        return found;
    }
}
