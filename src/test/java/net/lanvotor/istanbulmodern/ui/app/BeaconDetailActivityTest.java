package net.lanvotor.istanbulmodern.ui.app;

import static java.util.Arrays.asList;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.NEAR;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.UUID;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.lookUps;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.rangeOnce;
import static net.lanvotor.istanbulmodern.ui.app.BeaconActivityTest.screenFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import blestub.BleRadio;

import java.util.ArrayList;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;
import net.lanvotor.istanbulmodern.data.model.arox.ResultGetDataByBeacon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BeaconDetailActivityTest {
    private ActivityController<BeaconDetailActivity> controller;
    private BeaconDetailActivity activity;

    @Before public void standIns() {
        StandIns.start();
    }

    @After public void tearDown() {
        BleRadio.clear();
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    @Test public void exhibitShowsATabForEachSectionAndThePlan() throws Exception {
        // Major 101 in adult mode gives the Intent major 101 and type 1.
        open(screenFor(101, 1));
        assertEquals(asList(s(R.string.beacon_tab_kunye), s(R.string.beacon_tab_kesfet), s(R.string.beacon_tab_izle),
                s(R.string.beacon_tab_oku), s(R.string.beacon_tab_plan)), tabTitles());
        assertEquals(View.VISIBLE, view(R.id.ll_kunye).getVisibility());
        view(R.id.tv_zoom_in).performClick();
        assertTrue(started(ImageZoomActivity.class).getStringExtra("url").endsWith("/images/b101.png"));
        view(R.id.tv_share).performClick();
        // The started Intent carries the actual share Intent in EXTRA_INTENT, as a chooser does.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/images/b101.png"));

        // Tab indices follow tabTitles' order: 1 is kesfet, 2 izle, 3 oku, 4 plan.
        tab(1).performClick();
        assertEquals(View.GONE, view(R.id.ll_kunye).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_kesfet).getVisibility());
        tab(2).performClick();
        assertEquals(View.GONE, view(R.id.ll_kesfet).getVisibility());
        ((ViewGroup) view(R.id.ll_izle)).getChildAt(0).performClick();
        assertTrue(started(WebContentAcitivity.class).getStringExtra("url").endsWith("/images/video-101.png"));
        tab(3).performClick();
        // Lets the RecyclerView lay out its items, so that getChildAt(1) below finds the second
        // one.
        ShadowLooper.idleMainLooper();
        RecyclerView strip = (RecyclerView) ((ViewGroup) view(R.id.ll_oku)).getChildAt(0).findViewById(R.id.rv);
        assertEquals(2, strip.getAdapter().getItemCount());
        strip.getChildAt(1).findViewById(R.id.iv).performClick();
        assertTrue(started(ImageZoomActivity.class).getStringExtra("url").endsWith("/images/b101-d2.png"));
        tab(4).performClick();
        // The plan tab both starts FloorPlanActivity and shows its own ll_plan section.
        started(FloorPlanActivity.class);
        assertEquals(View.VISIBLE, view(R.id.ll_plan).getVisibility());
    }

    @Test public void familyStopHasItsQuizAndThePlan() throws Exception {
        // Major 2001 in child mode arrives as type 2, and its third and fourth tabs differ from an
        // exhibit's.
        open(screenFor(2001, 2));
        assertEquals(asList(s(R.string.beacon_tab_kunye), s(R.string.beacon_tab_kesfet), s(R.string.beacon_detail_try),
                s(R.string.beacon_tab_eglen), s(R.string.beacon_tab_plan)), tabTitles());
        assertEquals(1, ((ViewGroup) view(R.id.ll_izle)).getChildCount());
        // The kesfet web view is filled through loadDataWithBaseURL, not by loading a URL.
        assertEquals("text/html", shadowOf((WebView) view(R.id.kesfet_child_wv)).getLastLoadDataWithBaseURL().mimeType);
        tab(3).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_oyun).getVisibility());
        view(R.id.oyun_ll_c).performClick();  // game.json: answer index 2 for major 2001
        assertEquals(s(R.string.beacon_oyun_info_right_answer), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        view(R.id.oyun_ll_a).performClick();
        assertEquals(s(R.string.beacon_oyun_info_wrong_answer), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        tab(4).performClick();
        started(FloorPlanActivity.class);
    }

    @Test public void anotherBeaconNearbyReplacesTheScreenTheSameOneDoesNothing() throws Exception {
        // The Intent is built first because screenFor's tearDown clears the radio, so beacon 2001
        // is put back afterwards.
        Intent intent = screenFor(2001, 2);
        BleRadio.put(UUID, 2001, 1, NEAR, -59);
        open(intent);
        // Earlier look-ups, including screenFor's, are counted here, so only the one this test
        // causes is checked.
        int before = lookUps().size();
        rangeOnce();
        rangeOnce();  // the same beacon: nothing

        // At NEAR + 1, which is -59, beacon 2002 is stronger than 2001 at -60, so it becomes the
        // nearest one.
        BleRadio.put(UUID, 2002, 1, NEAR + 1, -59);
        rangeOnce();
        StandIns.waitFor(() -> activity.isFinishing());
        Intent next = next();
        assertEquals(BeaconDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2002, next.getIntExtra("major", 0));
        // Exactly one look-up, for 2002, while 2001 ranged again caused none.
        assertEquals(before + 1, lookUps().size());
        // The new screen keeps the child mode's type 2.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test public void aResultWithoutTipIsReadBackFromItsParcel() {
        Parcel parcel = Parcel.obtain();
        // A result built by its no-argument constructor, with tip never set.
        new ResultGetDataByBeacon().writeToParcel(parcel, 0);
        // Rewinds the Parcel so that reading starts where writing began.
        parcel.setDataPosition(0);
        assertNull(ResultGetDataByBeacon.CREATOR.createFromParcel(parcel).tip);
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(BeaconDetailActivity.class, intent).setup();
        activity = controller.get();
    }

    private String s(int id) {
        return activity.getString(id);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private View tab(int i) {
        // The tab strip's root holds one view per tab, in tab order.
        return ((ViewGroup) activity.tabsView.getRoot()).getChildAt(i);
    }

    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        // Reads exactly five tabs, the count both screens above show.
        for (int i = 0; i < 5; i++) titles.add(((TextView) tab(i)).getText().toString());
        return titles;
    }

    private Intent next() {
        // Takes the oldest started Intent not yet read, so each call returns the next one, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent started(Class<?> screen) {
        Intent intent = next();
        // Fails with a NullPointerException rather than an assertion if nothing was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
