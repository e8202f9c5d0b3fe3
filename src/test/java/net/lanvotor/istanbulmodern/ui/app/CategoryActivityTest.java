/*
 * Checks how the category screen lays out and follows its sub-categories for the Exhibitions,
 * Cinema and Library types passed in the Type extra. Two or three sub-categories fill
 * ll_fixed_height_list with rows of equal weight, and four go into the rv list. A tap opens a
 * detail or an item list. A sub-category that has its own sub-categories is fetched first behind a
 * progress dialog, then opens a nested category screen. Failure comes from pointing
 * istanbulmodern.content.url at closedPort(), and contentBack restores the content server's URL
 * after each test.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before public void standIns() {
        StandIns.start();
    }

    /**
     * Tests move the content URL to a closed port; this puts it back even when an assertion fails
     * midway.
     */
    @After public void contentBack() {
        System.setProperty("istanbulmodern.content.url", StandIns.content.url());
    }

    @Test public void threeSubCategoriesAreRowsThatOpenDetailListOrNestedCategory() throws Exception {
        // as the Exhibitions tile (MainMenuItemView) builds it
        CategoryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("Type", CategoryActivity.CategoryType.Exhibitions));
        LinearLayout fixed = (LinearLayout) activity.findViewById(R.id.ll_fixed_height_list);
        // The rows come from a load, so the test waits for all three before checking them.
        StandIns.waitFor(() -> fixed.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        assertEquals(View.VISIBLE, fixed.getVisibility());
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fixed.getChildAt(i).getLayoutParams();
            // A height of 0 with a weight of 1/3 each lets the LinearLayout split its height
            // evenly among the three rows.
            assertEquals(0, lp.height);
            assertEquals(1f / 3, lp.weight, 1e-6);
        }
        // Three rows of a third each fill the space under the action bar, so the bottom of the
        // third is the window's bottom.
        assertEndsAtTheScreensBottom(activity, fixed.getChildAt(2));

        tap(row(fixed, "Exhibition Guide"));           // content link
        assertStarted(activity, DetailActivity.class, "520");
        tap(row(fixed, "Current Exhibitions"));        // category link
        assertStarted(activity, ItemList2Activity.class, "49");

        // A row with sub-categories shows a progress dialog while they are fetched, then starts a
        // nested CategoryActivity with the id under EXTRA_ID.
        tap(row(fixed, "Past Exhibitions"));           // has sub-categories: fetched first
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        Intent nested = waitStarted(activity);
        assertEquals(CategoryActivity.class.getName(), nested.getComponent().getClassName());
        assertEquals("50", nested.getStringExtra(CategoryActivity.EXTRA_ID));
        StandIns.waitFor(() -> !dialog.isShowing());

        CategoryActivity inner = open(nested);
        LinearLayout innerFixed = (LinearLayout) inner.findViewById(R.id.ll_fixed_height_list);
        StandIns.waitFor(() -> innerFixed.getChildCount() == 2);
        // At the nested level each of the two rows takes half the height.
        assertEquals(1f / 2, ((LinearLayout.LayoutParams) innerFixed.getChildAt(0).getLayoutParams()).weight, 1e-6);
    }

    @Test public void fourSubCategoriesGoToTheListAndOneWithoutChildrenOpensItsItems() throws Exception {
        // as the Cinema tile builds it
        CategoryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("Type", CategoryActivity.CategoryType.Cinema));
        ViewGroup rv = (ViewGroup) activity.findViewById(R.id.rv);
        // layout runs inside the condition, so rv is measured again on each poll; without a layout
        // pass the list makes no rows.
        StandIns.waitFor(() -> layout(rv).getChildCount() == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fixed_height_list).getVisibility());

        tap(row(rv, "About the Cinema"));
        assertStarted(activity, DetailActivity.class, "542");

        System.setProperty("istanbulmodern.content.url", "http://127.0.0.1:" + closedPort());
        tap(row(rv, "Screenings"));                    // the look-up fails: its dialog closes, nothing opens
        Dialog failed = ShadowDialog.getLatestDialog();
        StandIns.waitFor(() -> !failed.isShowing());
        // The failed look-up leaves the start queue empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        System.setProperty("istanbulmodern.content.url", StandIns.content.url());
        tap(row(rv, "Screenings"));                    // flagged with sub-categories but has none
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent list = waitStarted(activity);
        assertEquals(ItemList2Activity.class.getName(), list.getComponent().getClassName());
        // An empty sub-category fetch sends the tap to ItemList2Activity rather than to a nested
        // category.
        assertEquals("54", list.getStringExtra(ItemList2Activity.PARAM_ID));
    }

    @Test public void anErrorOffersTryAgainAndPullToRefreshLoadsAgain() throws Exception {
        // On a closed port the first load fails, and the error view shows in place of the content.
        System.setProperty("istanbulmodern.content.url", "http://127.0.0.1:" + closedPort());
        CategoryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("Type", CategoryActivity.CategoryType.Library));
        View tryAgain = activity.findViewById(R.id.components_ll_try_again);
        StandIns.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.components_fl_content).getVisibility());

        System.setProperty("istanbulmodern.content.url", StandIns.content.url());
        // Try again reloads from the restored URL and swaps the error view back to the content.
        activity.findViewById(R.id.components_b_try_again).performClick();
        LinearLayout fixed = (LinearLayout) activity.findViewById(R.id.ll_fixed_height_list);
        StandIns.waitFor(() -> fixed.getChildCount() == 2);
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.components_fl_content).getVisibility());

        // The first row before the refresh; a different child at index 0 afterwards shows that the
        // rows were rebuilt.
        View first = fixed.getChildAt(0);
        SwipeRefreshLayout srl = (SwipeRefreshLayout) activity.findViewById(R.id.components_srl);
        pullDown(srl);
        // Refreshing is already true on release, before the listener has been told.
        assertTrue(srl.isRefreshing());
        // nothing draws here, so the spinner's slide never ends by itself: end it as the last frame would,
        // which is where the layout tells its OnRefreshListener
        for (int i = 0; i < srl.getChildCount(); i++)
            if (srl.getChildAt(i) instanceof ImageView) ReflectionHelpers.callInstanceMethod(srl.getChildAt(i), "onAnimationEnd");
        StandIns.waitFor(() -> fixed.getChildCount() == 2 && fixed.getChildAt(0) != first);
    }

    /** A port nothing listens on: requests to it fail at once. */
    static int closedPort() throws Exception {
        // Port 0 lets the system choose a free port; try-with-resources closes the socket before
        // returning, so nothing listens there afterwards.
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }

    private static CategoryActivity open(Intent intent) {
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /** Gives the view a size and lays it out: nothing draws here, so the list makes no rows by itself. */
    /** The rows share the height under the action bar: the last one is whole on screen. */
    static void assertEndsAtTheScreensBottom(Activity activity, View last) {
        // Runs pending main-looper work so layout has finished before positions are read.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertTrue(last.getHeight() > 0);
        // The row's top in the window plus its height must equal the decor view's height; with a
        // decor view 800 high, a row at 600 must be 200 high.
        assertEquals(activity.getWindow().getDecorView().getHeight(), at[1] + last.getHeight());
    }

    /**
     * Measures at exactly 480 by 3000 and lays out at that size, then returns the same view so a
     * caller can use it inline.
     */
    static ViewGroup layout(ViewGroup v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 3000);
        return v;
    }

    /** The row whose name reads so. */
    static View row(ViewGroup list, String name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row must hold a tv_name; every name seen is kept so that a failure lists what
            // was there.
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            if (names.get(i).equals(name)) return row;
        }
        throw new AssertionError(name + " not in " + names);
    }

    static void tap(View v) {
        // performClick returns true only when a click listener ran, so a row without one fails
        // here.
        assertTrue(v.performClick());
    }

    static void assertStarted(Activity from, Class<?> type, String id) {
        // getNextStartedActivity removes the intent it returns, so each assertion consumes one
        // start.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // under the key the opened screen reads
        String key = type == DetailActivity.class ? DetailActivity.PARAM_ID : ItemList2Activity.PARAM_ID;
        assertEquals(id, started.getStringExtra(key));
    }

    private static Intent waitStarted(Activity from) throws Exception {
        // A one-element array because the lambda cannot assign a local; each poll pops the next
        // start, and the first non-null one is kept.
        Intent[] started = new Intent[1];
        StandIns.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The user's pull: a drag down well past the refresh distance, then release. */
    private static void pullDown(SwipeRefreshLayout srl) {
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the pointer goes down at y 10, moves in 50 px steps from
        // 60 to 960 (19 moves), then lifts at 1000.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50)
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }
}
