/*
 * Checks how CustomMenuActivity lays out the menu chosen by its "Id" extra. A five-item menu fills
 * the RecyclerView and hides the fixed-height LinearLayout, while a two-item menu does the
 * reverse, each row taking half the height. In both layouts a content row starts DetailActivity
 * and a category row starts ItemList2Activity, each with that item's id. Layout, tapping and start
 * checks come from CategoryActivityTest's shared static helpers.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static net.lanvotor.istanbulmodern.ui.app.CategoryActivityTest.assertEndsAtTheScreensBottom;
import static net.lanvotor.istanbulmodern.ui.app.CategoryActivityTest.assertStarted;
import static net.lanvotor.istanbulmodern.ui.app.CategoryActivityTest.layout;
import static net.lanvotor.istanbulmodern.ui.app.CategoryActivityTest.row;
import static net.lanvotor.istanbulmodern.ui.app.CategoryActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomMenuActivityTest {

    /**
     * StandIns.start runs before each test, ahead of any activity being built.
     */
    @Before public void standIns() {
        StandIns.start();
    }

    @Test public void aLongMenuIsAListWhoseContentOpensADetailAndCategoryItsItems() throws Exception {
        CustomMenuActivity activity = open("1288");  // as the Events tile builds it
        ViewGroup rv = (ViewGroup) activity.findViewById(R.id.rv);
        // Polls until the laid-out list holds all five rows; only then is the fixed list's
        // visibility checked.
        StandIns.waitFor(() -> layout(rv).getChildCount() == 5);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fixed_height_list).getVisibility());

        tap(rv.getChildAt(0));                         // content 560
        assertStarted(activity, DetailActivity.class, "560");
        tap(row(rv, "Talks"));                         // category 60
        assertStarted(activity, ItemList2Activity.class, "60");
    }

    @Test public void twoItemsShareTheScreenAsRows() throws Exception {
        CustomMenuActivity activity = open("1289");
        LinearLayout fixed = (LinearLayout) activity.findViewById(R.id.ll_fixed_height_list);
        StandIns.waitFor(() -> fixed.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        // Each of the two rows gets weight 0.5, so they split the fixed list's height equally, and
        // the last row must reach the screen's bottom.
        assertEquals(0.5f, ((LinearLayout.LayoutParams) fixed.getChildAt(1).getLayoutParams()).weight, 1e-6);
        assertEndsAtTheScreensBottom(activity, fixed.getChildAt(1));

        tap(fixed.getChildAt(0));                      // content 501
        assertStarted(activity, DetailActivity.class, "501");
        tap(row(fixed, "Current Exhibitions"));        // category 49
        assertStarted(activity, ItemList2Activity.class, "49");
    }

    /**
     * The menu id travels in the "Id" extra, the same key the tile and row starts use.
     */
    private static CustomMenuActivity open(String menu) {
        return Robolectric.buildActivity(CustomMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomMenuActivity.class).putExtra("Id", menu))
                .setup().get();
    }
}
