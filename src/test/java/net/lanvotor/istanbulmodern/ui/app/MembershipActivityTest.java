package net.lanvotor.istanbulmodern.ui.app;

import static net.lanvotor.istanbulmodern.ui.app.OtherScreensTest.click;
import static net.lanvotor.istanbulmodern.ui.app.OtherScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MembershipActivityTest {

    @Before public void standIns() {
        StandIns.start();
    }

    @Test public void showsGalleryAndTextAndOpensItsScreens() throws Exception {
        // as the Membership tile and side-menu row build it
        MembershipActivity activity = Robolectric.buildActivity(MembershipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MembershipActivity.class)).setup().get();
        // The adapter is set only once the content has arrived, so reading the count before this
        // wait would hit a null adapter.
        StandIns.waitFor(() -> activity.vp.getAdapter() != null);
        assertEquals(2, activity.vp.getAdapter().getCount());
        // The indicator keeps its pager in the private field mViewPager; reading it by reflection
        // proves the indicator is bound to this same pager.
        assertEquals(activity.vp, ReflectionHelpers.getField(activity.cpi, "mViewPager"));
        // The shadow keeps the last data passed to loadDataWithBaseURL, so the text can be checked
        // without rendering the page.
        assertTrue(shadowOf(activity.wv).getLastLoadDataWithBaseURL().data.contains("Members get unlimited entry"));

        // Categories and FAQ open the same screen and differ only in the extra: contentId 86 for
        // categories, 87 for FAQ.
        click(activity.findViewById(R.id.ll_membership_categories));
        assertEquals("MembershipCategoriesActivity[contentId=86]", started(activity));
        click(activity.findViewById(R.id.tv_faq));
        assertEquals("MembershipCategoriesActivity[contentId=87]", started(activity));
        click(activity.findViewById(R.id.ll_events));
        assertEquals("MembershipEventsActivity[]", started(activity));
        click(activity.findViewById(R.id.tv_sign_in));
        assertEquals("SignInActivity[]", started(activity));
    }

    @Test public void withoutGalleryImagesHidesThePagerAndStillShowsTheText() throws Exception {
        // The server answers with an item that has item_content but no gallery images, which is
        // the case under test.
        HttpServer server = StandIns.answering("{\"Item\":{\"item_content\":\"<p>Members get unlimited entry</p>\"}}");
        // The activity built next loads its content from this server, on whatever port the server
        // was given.
        System.setProperty("istanbulmodern.content.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            MembershipActivity activity = Robolectric.buildActivity(MembershipActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MembershipActivity.class)).setup().get();
            // The missing gallery hides the pager instead of leaving it empty, and this wait also
            // covers the answer arriving.
            StandIns.waitFor(() -> activity.vp.getVisibility() == View.GONE);
            assertTrue(shadowOf(activity.wv).getLastLoadDataWithBaseURL().data.contains("Members get unlimited entry"));
        } finally {
            // Stopping the server and restoring the property in finally keeps a failed assertion
            // from sending later tests to a dead port.
            server.stop(0);
            System.setProperty("istanbulmodern.content.url", StandIns.content.url());
        }
    }

    @Test public void categoriesAndFaqAreRowsThatExpandOnATap() throws Exception {
        // Each row holds the contentId, the first row's expected header and the start of its body
        // text.
        String[][] rows = {{"86", "Individual Membership", "Unlimited entry for one year"},
                {"87", "How long does membership last?", "Membership is valid for one year"}};
        for (String[] row : rows) {
            MembershipCategoriesActivity activity = Robolectric.buildActivity(MembershipCategoriesActivity.class,
                    MembershipCategoriesActivity.newIntent(RuntimeEnvironment.getApplication(), row[0])).setup().get();
            // The rows are child views of the container ll inside elv, not adapter items, so they
            // can be counted and measured directly.
            ViewGroup ll = (ViewGroup) activity.elv.findViewById(R.id.ll);
            StandIns.waitFor(() -> ll.getChildCount() == 2);
            View first = ll.getChildAt(0);
            TextView header = (TextView) first.findViewById(R.id.tv_header);
            View content = first.findViewById(R.id.fl_content);
            assertEquals(row[1], header.getText().toString());
            assertTrue(((TextView) content.findViewById(R.id.tv)).getText().toString().startsWith(row[2]));
            // A closed row is exactly as tall as its header, because the content below it is
            // clipped away.
            assertEquals(header.getHeight(), first.getHeight());  // closed: the content is cut off

            header.performClick();
            // This advances the main looper clock by 500 ms, so the expand animation has finished
            // before any height is read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(content.getHeight() > 0);
            // Once open, the row's height is the header's height plus the content's height.
            assertEquals(header.getHeight() + content.getHeight(), first.getHeight());

            // opening another row shuts the first; tapping the open row shuts it
            View second = ll.getChildAt(1);
            TextView secondHeader = (TextView) second.findViewById(R.id.tv_header);
            secondHeader.performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // Opening the second row shrinks the first back to its header, so at most one row is
            // open at a time.
            assertEquals(header.getHeight(), first.getHeight());
            assertTrue(second.getHeight() > secondHeader.getHeight());
            secondHeader.performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // A second tap on the open header closes it again.
            assertEquals(secondHeader.getHeight(), second.getHeight());
        }
    }

    @Test public void eventsShowGalleryAndText() throws Exception {
        // as MembershipActivity's events row builds it
        MembershipEventsActivity activity = Robolectric.buildActivity(MembershipEventsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MembershipEventsActivity.class)).setup().get();
        StandIns.waitFor(() -> activity.vp.getAdapter() != null);
        assertEquals(2, activity.vp.getAdapter().getCount());
        // As with the membership screen, the text is checked through the data last handed to the
        // web view.
        assertTrue(shadowOf(activity.wv).getLastLoadDataWithBaseURL().data.contains("for members only"));
        click(activity.findViewById(R.id.tv_sign_in));
        assertEquals("SignInActivity[]", started(activity));
    }
}
