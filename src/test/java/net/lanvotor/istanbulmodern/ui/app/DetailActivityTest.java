/*
 * Exercises DetailActivity for content 501 against the StandIns data. It checks the HTML body, the
 * gallery counter and pager, the related event and education rows, the catalogue strip and the
 * sponsor links. It also checks the calendar, share and more actions, and the text zoom bounds on
 * the more screen. Every test opens the screen through open, which waits for the two event rows,
 * so later assertions see filled sections. Started intents are popped one at a time with next, so
 * each click is followed by its own next before the following click.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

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
public class DetailActivityTest {

    @Before public void setUp() {
        StandIns.start();
    }

    @Test public void showsContent501WithEachSectionOpeningItsScreen() throws Exception {
        final DetailActivity activity = open();
        WebView content = (WebView) activity.findViewById(R.id.tv_content);
        // The body is loaded with loadDataWithBaseURL, so the shadow's last such call holds both
        // the data and its mime type.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("follows the journey of light"));
        assertEquals("text/html", shadowOf(content).getLastLoadDataWithBaseURL().mimeType);

        // Gallery: counter, indicator and pager move together; a tap opens the photo at that image.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_images);
        // The counter shows the total and a 1-based current position, so page index 0 reads "1".
        assertEquals("3", text(activity, R.id.tv_image_count_all));
        assertEquals("1", text(activity, R.id.tv_image_count_current));
        // Jumping to index 2 without animation must move the counter to "3" and set mCurrentPage
        // of the view with id cpi to 2, read by reflection.
        pager.setCurrentItem(2, false);
        assertEquals("3", text(activity, R.id.tv_image_count_current));
        assertEquals(2, (int) ReflectionHelpers.getField(activity.findViewById(R.id.cpi), "mCurrentPage"));
        pager.getChildAt(pager.getChildCount() - 1).performClick();  // the page added last: image 3
        // The photo screen is built from the intent the page's click started, so its caption is
        // the third image's.
        Activity photo = Robolectric.buildActivity(DetailPhotoActivity.class, next(activity)).setup().get();
        assertEquals("A view of the exhibition", text(photo, R.id.tv_caption));

        // Related events and educations open their own detail.
        ViewGroup events = (ViewGroup) activity.findViewById(R.id.ll_event_list);
        // Row 1 of the event list carries the related event; its click passes id 540 under
        // DetailActivity.PARAM_ID.
        assertEquals("The Lighthouse", ((TextView) events.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        events.getChildAt(1).performClick();
        assertEquals("540", next(activity).getStringExtra(DetailActivity.PARAM_ID));
        ViewGroup educations = (ViewGroup) activity.findViewById(R.id.ll_education_list);
        assertEquals(2, educations.getChildCount());
        educations.getChildAt(0).performClick();
        assertEquals("530", next(activity).getStringExtra(DetailActivity.PARAM_ID));

        // The catalogue strip opens the catalogue in the web screen.
        RecyclerView catalog = (RecyclerView) activity.findViewById(R.id.rv_catalog_images);
        // The strip binds its cells only once measured and laid out; at 1000 by 300 both catalogue
        // images are bound.
        catalog.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        catalog.layout(0, 0, 1000, 300);
        assertEquals(2, catalog.getChildCount());
        catalog.getChildAt(1).performClick();
        Activity web = Robolectric.buildActivity(WebContentAcitivity.class, next(activity)).setup().get();
        // The second catalogue image opens the web screen on that image's URL under the content
        // server's base URL.
        assertEquals(StandIns.content.url() + "/images/k501-2.png",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // A sponsor opens its page.
        ViewGroup sponsors = (ViewGroup) activity.findViewById(R.id.ll_sponsors);
        assertEquals(2, sponsors.getChildCount());
        // A sponsor click starts a plain ACTION_VIEW intent on the sponsor's link rather than an
        // in-app screen.
        sponsors.getChildAt(1).performClick();
        Intent sponsor = next(activity);
        assertEquals(Intent.ACTION_VIEW, sponsor.getAction());
        assertEquals("http://sponsor-b.example/", sponsor.getDataString());
    }

    @Test public void calendarShareAndMoreWithItsZoomBounds() throws Exception {
        DetailActivity activity = open();

        // The calendar intent carries the title and begin and end times as the millis of local
        // midnight, which GregorianCalendar builds in the default time zone.
        tap(activity.findViewById(R.id.tv_add_to_calendar));
        Intent calendar = next(activity);
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        assertEquals("Tracing the Light", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 5).getTimeInMillis(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(new GregorianCalendar(2026, Calendar.SEPTEMBER, 27).getTimeInMillis(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // Share wraps an ACTION_SEND intent in a chooser; the shared text is the content's page
        // URL on the content server.
        tap(activity.findViewById(R.id.tv_share));
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(StandIns.content.url() + "/en/content/501", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(activity.findViewById(R.id.tv_more));
        Activity more = Robolectric.buildActivity(DetailMoreActivity.class, next(activity)).setup().get();
        WebView wv = (WebView) more.findViewById(R.id.wv_content);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("thirty artists in four sections"));
        // Zoom starts at 90, steps by 10 and is held within 50 to 200: twenty bigger taps stop at
        // 200, one smaller gives 190, and twenty more smaller taps stop at 50.
        assertEquals(90, wv.getSettings().getTextZoom());
        for (int i = 0; i < 20; i++) tap(more.findViewById(R.id.iv_bigger_text));
        assertEquals(200, wv.getSettings().getTextZoom());
        tap(more.findViewById(R.id.iv_smaller_text));
        assertEquals(190, wv.getSettings().getTextZoom());
        for (int i = 0; i < 20; i++) tap(more.findViewById(R.id.iv_smaller_text));
        assertEquals(50, wv.getSettings().getTextZoom());
    }

    /** DetailActivity for content 501, as the app opens it, once its sections are filled. */
    private static DetailActivity open() throws Exception {
        // The intent comes from DetailActivity.newIntent; the two event rows are taken as the sign
        // that the sections are filled.
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.newIntent(RuntimeEnvironment.getApplication(), "501")).setup().get();
        StandIns.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.ll_event_list)).getChildCount() == 2);
        return activity;
    }

    /** A click, then the main looper runs, as ButterKnife's click listeners take one click per loop. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent next(Activity activity) {
        // Pops the next started intent from the shadow's queue, or null when none is pending, so a
        // missing start fails where the intent is first used.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
