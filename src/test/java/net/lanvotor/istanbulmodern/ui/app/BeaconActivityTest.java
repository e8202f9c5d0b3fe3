package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import blestub.BleRadio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BeaconActivityTest {
    static final String UUID = "B9407F30-F5F8-466E-AFF9-25556B57FE6D";
    // With measured power -59: RSSI -60 is about 1 m away, -77 about 7 m, -85 about 15 m.
    static final int NEAR = -60, SEVEN_M = -77, FAR = -85;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<BeaconActivity> controller;
    private BeaconActivity activity;

    @Before public void standIns() {
        StandIns.start();
    }

    @After public void tearDown() {
        BleRadio.clear();
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    @Test public void tutorialOpensByItselfOnTheFirstVisitOnlyAndFromTheInfoItem() {
        open();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        ShadowLooper.idleMainLooper();
        ViewPager vp = (ViewPager) tutorial.findViewById(R.id.vp);
        assertEquals(5, vp.getAdapter().getCount());
        View page = vp.getChildAt(0);
        assertEquals(R.drawable.tut_en_0, shadowOf(((ImageView) page.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.v_close).performClick();
        assertFalse(tutorial.isShowing());

        controller.pause().stop().destroy();
        open();
        assertSame(tutorial, ShadowDialog.getLatestDialog());
        shadowOf(activity).clickMenuItem(R.id.action_info);
        assertNotSame(tutorial, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void modesToggleAndNothingIsLookedUpWithoutModeRangeOrBluetooth() {
        BleRadio.put(UUID, 101, 1, NEAR, -59);
        open();
        View adult = activity.findViewById(R.id.b_adult), child = activity.findViewById(R.id.b_child);
        View pbAdult = activity.findViewById(R.id.pb_adult);
        adult.performClick();
        assertFalse(rangeOnceShowing(pbAdult));  // Bluetooth off, location not granted

        allowRanging();
        controller.pause().resume();
        adult.performClick();  // tapping the chosen mode again clears it
        assertFalse(adult.isSelected());
        assertFalse(rangeOnceShowing(pbAdult));

        child.performClick();
        adult.performClick();
        assertTrue(adult.isSelected());
        assertFalse(child.isSelected());
        BleRadio.put(UUID, 101, 1, SEVEN_M, -59);  // too far for a major up to 5000
        assertFalse(rangeOnceShowing(pbAdult));
        assertEquals(0, lookUps().size());
    }

    @Test public void nearestBeaconInRangeIsLookedUpOnceAndOpensItsScreen() throws Exception {
        allowRanging();
        BleRadio.put(UUID, 2001, 1, NEAR, -59);  // a family stop: no adult record, so no tip
        open();
        View adult = activity.findViewById(R.id.b_adult), child = activity.findViewById(R.id.b_child);
        View pbAdult = activity.findViewById(R.id.pb_adult), pbChild = activity.findViewById(R.id.pb_child);
        adult.performClick();
        ShadowLooper.idleMainLooper();
        // No clearing while a look-up runs: the tap comes right after the ranging starts it, before
        // the stand-in's quick answer can end it.
        new Handler(Looper.getMainLooper()).postDelayed(adult::performClick, 1000);
        assertTrue(rangeOnceShowing(pbAdult));
        assertTrue(adult.isSelected());
        StandIns.waitFor(() -> pbAdult.getVisibility() == View.GONE);
        assertEquals(1, lookUps().size());
        assertTrue(lookUps().get(0).contains("beacon=2001&ptype=1&dvc=" + activity.getDeviceId_2()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(rangeOnceShowing(pbAdult));  // the next ranging tries again
        StandIns.waitFor(() -> pbAdult.getVisibility() == View.GONE);

        BleRadio.put(UUID, 101, 1, NEAR - 1, -59);
        BleRadio.put(UUID, 2001, 1, FAR, -59);
        rangeOnce();
        Intent detail = nextStarted();
        assertEquals(BeaconDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("major", 0));
        assertEquals(1, detail.getIntExtra("type", 0));
        StandIns.waitFor(() -> pbAdult.getVisibility() == View.GONE);  // the look-up completes
        assertFalse(rangeOnceShowing(pbAdult));  // one look-up opens one screen

        controller.pause().resume();  // back from that screen
        child.performClick();
        BleRadio.clear();
        BleRadio.put(UUID, 6001, 1, SEVEN_M, -59);  // within 10 m: its major is above 5000
        BleRadio.put(UUID, 101, 1, FAR, -59);
        assertTrue(rangeOnceShowing(pbChild));
        assertEquals(View.GONE, pbAdult.getVisibility());
        Intent place = nextStarted();
        assertEquals(BeaconDetailMekanActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(6001, place.getIntExtra("major", 0));
        assertEquals(2, place.getIntExtra("type", 0));
        assertEquals(4, lookUps().size());
        assertTrue(lookUps().get(3).contains("beacon=6001&ptype=2&"));
    }

    /** Opens the guide from its own launcher entry, the one after the app's. */
    private void open() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(MainActivity.class.getName(), entries.get(0).activityInfo.name);
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        ActivityInfo guide = entries.get(1).activityInfo;
        assertEquals(app.getString(R.string.beacon_guide_name), guide.loadLabel(app.getPackageManager()).toString());
        controller = Robolectric.buildActivity(BeaconActivity.class, main.setClassName(guide.packageName, guide.name)).setup();
        activity = controller.get();
    }

    private Intent nextStarted() throws Exception {
        Intent[] started = new Intent[1];
        StandIns.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The detail screen's Intent as BeaconActivity builds it when the beacon comes near in the mode
     * (1 adult, 2 child), carried through a Parcel as the system carries it.
     */
    static Intent screenFor(int major, int type) throws Exception {
        allowRanging();
        BleRadio.put(UUID, major, 1, NEAR, -59);
        BeaconActivityTest t = new BeaconActivityTest();
        t.open();
        t.activity.findViewById(type == 1 ? R.id.b_adult : R.id.b_child).performClick();
        rangeOnce();
        Intent intent = t.nextStarted();
        t.tearDown();
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return intent;
    }

    /** Bluetooth on and location granted, as SystemRequirementsChecker asks. */
    static void allowRanging() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper through one ranging period. */
    static void rangeOnce() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Runs one ranging period and tells whether a progress bar showed right after it, before an
     * answer can hide it: the check is queued for the same moment as the ranging, behind it.
     */
    static boolean rangeOnceShowing(View bar) {
        ShadowLooper.idleMainLooper();  // a pending start of ranging queues the ranging first
        boolean[] shown = new boolean[1];
        new Handler(Looper.getMainLooper()).postDelayed(() -> shown[0] = bar.getVisibility() == View.VISIBLE, 1000);
        rangeOnce();
        return shown[0];
    }

    /** The GetDataByBeacon requests sent so far, as Retrofit logs them. */
    static List<String> lookUps() {
        List<String> urls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Retrofit"))
            if (item.msg.startsWith("---> HTTP GET") && item.msg.contains("GetDataByBeacon")) urls.add(item.msg);
        return urls;
    }
}
