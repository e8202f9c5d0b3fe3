/*
 * Checks ItemList2Activity by the category id in its "Id" extra. A filled category lists rows with
 * a title, an optional date and a thumbnail, and a row's frame click starts DetailActivity. Ids 52
 * and 53 and an unknown id each show an alert, and its OK finishes the activity. Expected messages
 * are read from string resources, so the test follows the app's own text.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ItemList2ActivityTest {

    @Before public void standIns() {
        StandIns.start();
    }

    @Test public void rowsShowTitleDateAndThumbnailAndOpenTheirDetail() throws Exception {
        ItemList2Activity activity = open("39");  // as the Library tile builds it
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        // frame() idles the main looper and returns true, so each poll runs pending layout before
        // counting rows and checking the second thumbnail.
        StandIns.waitFor(() -> frame() && lv.getChildCount() == 2
                && ((ImageView) lv.getChildAt(1).findViewById(R.id.im)).getDrawable() != null);

        View plain = lv.getChildAt(0), dated = lv.getChildAt(1);
        assertEquals("Library Opening Hours", text(plain, R.id.tvTitle));
        // A row without a date hides its date view as GONE.
        assertEquals(View.GONE, plain.findViewById(R.id.tvDate).getVisibility());
        assertEquals("Library Open Day", text(dated, R.id.tvTitle));
        assertEquals("13 June 2026, 2 pm", text(dated, R.id.tvDate));

        assertTrue(dated.findViewById(R.id.frame).performClick());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("553", detail.getStringExtra(DetailActivity.PARAM_ID));
    }

    @Test public void anEmptyCategoryTellsSoAndClosesOnOk() throws Exception {
        String[][] cases = {
                {"52", RuntimeEnvironment.getApplication().getString(R.string.item_list_no_goncel_program_msg)},
                {"53", RuntimeEnvironment.getApplication().getString(R.string.item_list_no_pek_yakinda_msg)},
                {"999", RuntimeEnvironment.getApplication().getString(R.string.no_exhibition_message)}};
        for (String[] c : cases) {
            // Remembers the latest dialog so far, so the wait ends only when this case's own
            // dialog appears.
            Dialog before = ShadowDialog.getLatestDialog();
            ItemList2Activity activity = open(c[0]);
            StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The case id is the assertion message, naming the failing case.
            assertEquals(c[0], c[1], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
            // Drains the main looper so the OK button's work runs before isFinishing is read.
            ShadowLooper.idleMainLooper();
            assertTrue(activity.isFinishing());
        }
    }

    /** Opens the list as the app's category rows and tiles build it. */
    private static ItemList2Activity open(String id) {
        return Robolectric.buildActivity(ItemList2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItemList2Activity.class).putExtra("Id", id))
                .setup().get();
    }

    /** Lets a frame pass: the window lays out what changed. */
    private static boolean frame() {
        // Advances the main looper by 20 ms, running what was posted in that time; returning true
        // lets it lead a && chain.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
