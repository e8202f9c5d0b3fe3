/*
 * Drives the beacon screens under Robolectric: the place detail screen, the floor plan, the
 * tutorial pager and the screen for other records. Each test opens a screen through open(), which
 * keeps the controller and activity in fields that view(), text(), html() and next() then read.
 * BleRadio is given beacons with put and made to range them through rangeOnce from
 * BeaconActivityTest. tearDown clears the radio and takes any open activity down through pause,
 * stop and destroy, so a test can call it midway before it opens a second screen.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.NEAR;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.UUID;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.lookUps;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.rangeOnce;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.screenFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import blestub.BleRadio;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;
import net.lanvotor.istanbulmodern.data.model.GlobalValues;
import net.lanvotor.istanbulmodern.data.model.beacon.KesfetGorselItem;
import net.lanvotor.istanbulmodern.data.model.beacon.ResponseBeaconOther;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BeaconScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and cleared by tearDown; null means no activity is live, so tearDown can run
     * midway and again after the test without destroying twice.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before public void standIns() {
        StandIns.start();
    }

    @After public void tearDown() {
        // Clearing first removes beacons put earlier, including those from the first half of a
        // test that calls tearDown midway, before the next screen ranges.
        BleRadio.clear();
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    @Test public void placeShowsItsImagesContentAndPlanLinkAndGivesWayToANewBeacon() throws Exception {
        Intent intent = screenFor(1111, 1);
        // The beacon the screen was opened for is in range, so ranging it again must not move on.
        BleRadio.put(UUID, 1111, 1, NEAR, -59);
        open(BeaconDetailMekanActivity.class, intent);
        ViewPager pager = (ViewPager) view(R.id.vp_images);
        // One page per image; the counter reads position + 1 over the count, so page index 1 shows
        // "2".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1", text(R.id.tv_image_count_current));
        assertEquals("2", text(R.id.tv_image_count_all));
        pager.setCurrentItem(1);
        assertEquals("2", text(R.id.tv_image_count_current));
        assertTrue(html(R.id.wv_icerik).contains("Entrance Hall"));
        view(R.id.tv_beacon_plan).performClick();
        assertEquals(FloorPlanActivity.class.getName(), next().getComponent().getClassName());

        // The look-up count taken here shows that ranging the beacon already shown adds no look-up
        // and the new beacon adds exactly one.
        int before = lookUps().size();
        rangeOnce();  // the same beacon: nothing
        BleRadio.put(UUID, 6001, 1, NEAR + 1, -59);
        rangeOnce();
        StandIns.waitFor(() -> activity.isFinishing());
        // next() pops the queue, so the floor plan intent read earlier is gone and this one is the
        // new beacon's.
        Intent other = next();
        assertEquals(6001, other.getIntExtra("major", 0));
        assertEquals(before + 1, lookUps().size());
        // Closes the first screen and clears the radio before the second opens from the intent the
        // first started.
        tearDown();
        open(BeaconDetailMekanActivity.class, other);
        // The second place's plan link is hidden.
        assertEquals(View.GONE, view(R.id.tv_beacon_plan).getVisibility());
        assertTrue(html(R.id.wv_icerik).contains("Terrace"));
    }

    @Test public void floorPlanPagesItsImagesAndZoomsTheCurrentOne() throws Exception {
        open(FloorPlanActivity.class, new Intent(app, FloorPlanActivity.class));
        ViewPager pager = (ViewPager) view(R.id.vp);
        // The pager gets its adapter only after the plan data arrives; calling getCount earlier
        // would throw on null.
        StandIns.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(html(R.id.wv).contains("Floor Plan"));
        pager.setCurrentItem(1);
        // Zoom uses the page shown: after moving to index 1, the started url ends with plan-1.
        view(R.id.tv_zoom_in).performClick();
        assertTrue(next().getStringExtra("url").endsWith("/images/plan-1.png"));
    }

    @Test public void floorPlanWithoutImagesHidesThePagerAndZoomsNothing() throws Exception {
        HttpServer server = StandIns.answering("{\"icerik\":\"<p>Closed for works</p>\"}");
        // Points the screens' beacon requests at the server just started, on whatever port it was
        // bound to.
        System.setProperty("istanbulmodern.beacon.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/Handlers/");
        try {
            open(FloorPlanActivity.class, new Intent(app, FloorPlanActivity.class));
            // html() dereferences the last load, which is null until the content arrives, so the
            // test waits for it first.
            StandIns.waitFor(() -> shadowOf((WebView) view(R.id.wv)).getLastLoadDataWithBaseURL() != null);
            assertTrue(html(R.id.wv).contains("Closed for works"));
            assertEquals(View.GONE, view(R.id.vp).getVisibility());
            view(R.id.tv_zoom_in).performClick();
            // With no images zoom starts nothing, and next() returns null.
            assertNull(next());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The tr qualifier runs this test with the Turkish resource configuration.
     */
    @Config(qualifiers = "tr")
    @Test public void beaconInfoShowsTheFiveTutorialPagesInTheAppLanguage() {
        open(BeaconInfoActivity.class, new Intent(app, BeaconInfoActivity.class));
        // Runs the main looper's pending work so the pager has built its first page before
        // getChildAt(0) reads it.
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) view(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        ImageView first = (ImageView) pager.getChildAt(0).findViewById(R.id.iv);
        assertEquals(R.drawable.tut_0, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test public void otherRecordShowsItsGalleryVideoAndContent() throws Exception {
        // The screen takes its record from GlobalValues.responseBeaconOther, not from the intent,
        // so the test builds one by hand with image URLs on the beacon server.
        ResponseBeaconOther other = new ResponseBeaconOther();
        other.data = other.new Data();
        other.data.gorsel = new ArrayList<>();
        for (String name : new String[]{"place-1111-1", "place-1111-2"}) {
            KesfetGorselItem item = new KesfetGorselItem();
            item.gorsel = StandIns.beacon.url() + "/images/" + name + ".png";
            other.data.gorsel.add(item);
        }
        other.data.videopreview = StandIns.beacon.url() + "/images/video-101-preview.png";
        other.data.videoLink = "http://video.example/101";
        // The tags are stripped in the TextView, leaving the plain sentence compared below.
        other.data.icerik = "<p>The <b>archive</b> room</p>";
        GlobalValues.responseBeaconOther = other;

        open(BeaconOtherActivity.class, new Intent(app, BeaconOtherActivity.class));
        assertEquals(View.VISIBLE, view(R.id.ll_images).getVisibility());
        assertEquals(2, ((ViewPager) view(R.id.vp_images)).getAdapter().getCount());
        assertEquals("1", text(R.id.tv_image_count_current));
        assertEquals("2", text(R.id.tv_image_count_all));
        assertEquals("The archive room", ((BeaconOtherActivity) activity).tv.getText().toString().trim());
        ViewGroup list = (ViewGroup) view(R.id.ll_item_list);
        // The single row is the video entry, holding its preview image and play button.
        assertEquals(1, list.getChildCount());
        ImageView preview = (ImageView) list.getChildAt(0).findViewById(R.id.iv);
        // Up to 100 rounds of a 50 ms sleep plus 50 ms of looper time, about 5 s in all, before
        // the preview counts as missing.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);  // Picasso hands decoded images on in batches 200 ms apart: let that time pass
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(preview.getDrawable());
        list.getChildAt(0).findViewById(R.id.button).performClick();
        Intent video = next();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("http://video.example/101"), video.getData());

        tearDown();
        // The same record is still in GlobalValues, so nulling its image list changes what the
        // reopened screen sees: no gallery, and ll_images is GONE.
        other.data.gorsel = null;
        open(BeaconOtherActivity.class, new Intent(app, BeaconOtherActivity.class));
        assertEquals(View.GONE, view(R.id.ll_images).getVisibility());
    }

    private void open(Class<? extends Activity> screen, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist when read.
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String html(int id) {
        // Returns the HTML of the last loadDataWithBaseURL call on that view and throws if nothing
        // has loaded yet.
        return shadowOf((WebView) view(id)).getLastLoadDataWithBaseURL().data;
    }

    private Intent next() {
        // Removes and returns the oldest recorded start, or null if there is none, so each call
        // sees a different intent.
        return shadowOf(activity).getNextStartedActivity();
    }
}
