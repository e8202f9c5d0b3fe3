/*
 * Drives the collection flow under Robolectric, one screen at a time. The categories screen is
 * built and clicked, and the intent it starts builds the grid screen. A grid cell's click starts
 * the detail screen, and the info button on the matching page raises an alert. Each screen is
 * built from the intent read off the previous activity's shadow, so the screens must be built in
 * this order, after StandIns.start.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test public void categoryOpensItsGridAndACellItsPagerWithTheDescription() throws Exception {
        StandIns.start();
        // As the Collection tile opens it.
        Activity categories = Robolectric.buildActivity(CollectionCategoriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionCategoriesActivity.class)).setup().get();
        assertNotNull(((ImageView) categories.findViewById(R.id.im1)).getDrawable());
        categories.findViewById(R.id.rl_collection).performClick();

        Activity grid = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        assertEquals(grid.getString(R.string.main_menu_item_collection),
                ((TextView) grid.findViewById(R.id.tvTitle)).getText().toString());
        final RecyclerView rv = (RecyclerView) grid.findViewById(R.id.rv);
        // The grid's adapter is only set after loading, so the test waits for it before measuring.
        StandIns.waitFor(() -> rv.getAdapter() != null);
        // An exact 900 by 1200 measure and layout makes the RecyclerView bind its cells, so the
        // count of four below depends on these sizes.
        rv.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 900, 1200);
        assertEquals(4, rv.getChildCount());
        // Clicks the third cell, index 2, so the detail pager must open at position 2.
        rv.getChildAt(2).performClick();

        Activity detail = Robolectric.buildActivity(CollectionDetailActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        final ViewPager vp = (ViewPager) detail.findViewById(R.id.vp);
        StandIns.waitFor(() -> vp.getAdapter() != null);
        assertEquals(2, vp.getCurrentItem());
        View page = null;  // the page of the third work, among those the pager holds
        // A ViewPager's child order need not match page index, so the page is found by its
        // description text; page stays null if none matches, and the next line then fails.
        for (int i = 0; i < vp.getChildCount(); i++)
            if (((TextView) vp.getChildAt(i).findViewById(R.id.tv_desc)).getText().toString().equals("The Red Room"))
                page = vp.getChildAt(i);
        assertEquals("Selin Aydın", ((TextView) page.findViewById(R.id.tv_artist)).getText().toString());
        page.findViewById(R.id.iv_info).performClick();
        // The info click shows an AlertDialog whose message joins title, artist with year, and
        // medium on three lines.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The Red Room\nSelin Aydın, 2015\nMixed media, 90 x 90 cm.",
                shadowOf(dialog).getMessage().toString());
    }
}
