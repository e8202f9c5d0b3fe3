/*
 * Robolectric tests that run BTService against a stub platform server and a stub BLE radio. setUp
 * starts the server, points the service at it through a system property, collects each push in
 * order and turns the shadow Bluetooth adapter on. tearDown destroys each started service, clears
 * the radio, resets the two static intervals the tests change and stops the server. Each test puts
 * beacons in BleRadio and starts the service with an intent holding the action, the secret and the
 * unique id. It then polls with waitFor while the main looper clock advances, and checks the
 * configuration requests, reports, user data and pushes the server recorded.
 */
package com.brinotec.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import blestub.BleRadio;

import com.brinotec.beacon.objects.BeaconData;
import com.brinotec.beacon.objects.Pois;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.BeaconPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class BTServiceTest {

    // platform.json: this secret's app has majors 101 and 2001 under UUID; (UUID, 101, 1) resolves to 10101.
    static final String SECRET = "im-beacon-secret";
    /**
     * The service UUID that the platform.json note above configures.
     */
    static final String UUID = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
    /**
     * A UUID the platform does not configure, used to show beacons outside it are skipped.
     */
    static final String OTHER_UUID = "11111111-2222-3333-4444-555555555555";

    BeaconPlatformServer platform;
    /**
     * Holds each BeaconData BTService hands its static push listener, in arrival order.
     */
    final List<BeaconData> pushes = new ArrayList<>();
    /**
     * Each started controller, so tearDown can destroy it.
     */
    final List<ServiceController<BTService>> services = new ArrayList<>();

    @Before public void setUp() {
        platform = BeaconPlatformServer.start(0);
        System.setProperty("istanbulmodern.platform.url", platform.url() + "/v2");
        // The listener is static, so each test replaces the one left by the previous test.
        BTService.pushListener = pushes::add;
        // The adapter is on with no broadcast, so a started service sees Bluetooth on from the
        // beginning.
        setBluetooth(true, false);
    }

    @After public void tearDown() {
        for (ServiceController<BTService> c : services) c.destroy();
        BleRadio.clear();
        // These statics outlive a test, so the values the tests assume are put back.
        BTService.CACHE_INTERVAL = 86400000;
        BTService.ENTER_EXIT_INTERVAL = 20;
        platform.stop();
    }

    @Test public void startReportsBeaconsOfConfiguredMajorsAndAnswersFromTheCache() {
        // Of these three beacons only the first matches, so exactly one push and one single-poi
        // report are expected.
        BleRadio.put(UUID, 101, 1, -50, -59);        // configured major, immediate
        BleRadio.put(UUID, 999, 1, -50, -59);        // a major the platform does not configure
        BleRadio.put(OTHER_UUID, 101, 2, -50, -59);  // outside the first filter's region
        start(intent(BTService.START_SERVICE).putExtra(BTService.EXIT_INTERVAL, 0));

        waitFor(() -> pushes.size() == 1);
        // The configuration request carries the secret from the intent.
        assertEquals(SECRET, platform.configRequests().get(0).secret);
        JsonObject report = platform.reports().get(0);
        assertEquals("visitor-1", report.get("uniqueId").getAsString());
        assertEquals("Android", report.get("platform").getAsString());
        // First sighting is reported with the minor as scanned (1), range IMMIDEATE and prevRange
        // NEW.
        assertPoi(report, 1, "IMMIDEATE", "NEW");
        // The push holds the platform's answer: minor 1 resolved to 10101, with 1 kept in
        // prevMinorId.
        Pois answered = pushes.get(0).getPois().get(0);
        assertEquals(10101, answered.minorId);
        assertEquals(1, answered.prevMinorId);

        // The weaker signal, -65 against -50, gives NEAR. The report count stays at 1, so this
        // push came from the cache.
        BleRadio.put(UUID, 101, 1, -65, -59);  // now near: the cache resolved it already
        waitFor(() -> pushes.size() == 2);
        assertEquals(1, platform.reports().size());
        assertEquals(10101, pushes.get(1).getPois().get(0).minorId);
        assertEquals("NEAR", pushes.get(1).getPois().get(0).scanResult.get(0).getRange());

        // With a cache interval of 0, cached entries are stale, so the exit after removal is sent
        // as a second report, with no prevRange.
        BTService.CACHE_INTERVAL = 0;  // cache expired: the exit goes to the platform
        BleRadio.remove(UUID, 101, 1);
        waitFor(() -> pushes.size() == 3);
        assertPoi(platform.reports().get(1), 1, "EXIT", null);
        assertEquals("EXIT", pushes.get(2).getPois().get(0).scanResult.get(0).getRange());
    }

    /**
     * SEND_USER_DATA posts the profile, keyed by the intent's unique id under "UniqueId".
     */
    @Test public void sendUserDataReachesThePlatform() {
        start(intent(BTService.SEND_USER_DATA).putExtra(BTService.NAME, "Ayse")
                .putExtra(BTService.SURNAME, "Demir").putExtra(BTService.EMAIL, "ayse@example.com"));

        waitFor(() -> platform.userData().size() == 1);
        Map<String, String> profile = platform.userData().get(0);
        assertEquals("visitor-1", profile.get("UniqueId"));
        assertEquals("Ayse", profile.get(BTService.NAME));
        assertEquals("Demir", profile.get(BTService.SURNAME));
        assertEquals("ayse@example.com", profile.get(BTService.EMAIL));
    }

    /**
     * Bluetooth off stops a started service's scanning and clears its lists, and Bluetooth on
     * restarts it. After STOP_SERVICE, Bluetooth on starts nothing.
     */
    @Test public void bluetoothOffAndStopEndScanningAndBluetoothOnRestartsAStartedService() {
        BleRadio.put(UUID, 101, 1, -50, -59);
        ServiceController<BTService> controller = start(intent(BTService.START_SERVICE));
        BTService service = controller.get();
        waitFor(() -> pushes.size() == 1);
        // The first answer left one cache entry.
        assertEquals(1, service.cacheList.size());

        setBluetooth(false, true);
        assertScanningStopped(service, 1);

        // The second config request and a second NEW report show that the restart starts over with
        // empty lists.
        setBluetooth(true, true);  // started before: configuration again, the beacon is new again
        waitFor(() -> pushes.size() == 2);
        assertEquals(2, platform.configRequests().size());
        assertPoi(platform.reports().get(1), 1, "IMMIDEATE", "NEW");

        // startId 2 stands for a second start command to the same running service.
        controller.withIntent(intent(BTService.STOP_SERVICE)).startCommand(0, 2);
        assertScanningStopped(service, 2);
        setBluetooth(true, true);  // stopped: Bluetooth on starts nothing
        assertScanningStopped(service, 2);
        // Still two config requests, so the Bluetooth broadcast after the stop caused no new
        // configuration.
        assertEquals(2, platform.configRequests().size());
    }

    /**
     * While the server refuses reports, the service keeps sending. Once refusals stop, the last
     * report still describes the first sighting as NEW.
     */
    @Test public void reportsThePlatformRefusesAreSentAgain() {
        platform.refuseReports = true;
        BleRadio.put(UUID, 101, 1, -50, -59);
        start(intent(BTService.START_SERVICE));
        waitFor(() -> platform.reports().size() >= 1);

        platform.refuseReports = false;
        waitFor(() -> pushes.size() == 1);
        List<JsonObject> reports = platform.reports();
        assertPoi(reports.get(reports.size() - 1), 1, "IMMIDEATE", "NEW");
    }

    @Test public void startWithoutSecretUsesTheSavedOneAndThrowsAndStopsWhenNoneWasSaved() {
        // With Bluetooth off, the start only saves the secret and the unique id, which the asserts
        // below read back from preferences.
        setBluetooth(false, false);
        start(intent(BTService.START_SERVICE));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(SECRET, context.getSharedPreferences("BTService", Context.MODE_PRIVATE).getString("Secret", null));
        assertEquals("visitor-1", context.getSharedPreferences("UniqueId", Context.MODE_PRIVATE).getString("UniqueId", null));

        setBluetooth(true, false);
        Intent noSecret = new Intent(context, BTService.class).putExtra(BTService.ACTION_KEY, BTService.START_SERVICE);
        // This intent has no secret, so the request must use the one saved above.
        start(noSecret);
        waitFor(() -> platform.configRequests().size() == 1);
        assertEquals(SECRET, platform.configRequests().get(0).secret);

        context.getSharedPreferences("BTService", Context.MODE_PRIVATE).edit().clear().commit();
        // The secret is also held in a static field, so both it and the preferences are cleared to
        // leave none.
        ReflectionHelpers.setStaticField(BTService.class, "secret", null);
        ServiceController<BTService> controller = Robolectric.buildService(BTService.class, noSecret).create();
        services.add(controller);
        try {
            // Starting with no secret anywhere must throw IllegalStateException and stop the
            // service itself first.
            controller.startCommand(0, 1);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    Intent intent(int action) {
        return new Intent(RuntimeEnvironment.getApplication(), BTService.class)
                .putExtra(BTService.ACTION_KEY, action)
                .putExtra(BTService.SECRET_KEY, SECRET)
                .putExtra(BTService.UNIQUE_ID_KEY, "visitor-1");
    }

    ServiceController<BTService> start(Intent intent) {
        // Creates the service and delivers one start command with flags 0 and startId 1.
        ServiceController<BTService> controller = Robolectric.buildService(BTService.class, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller;
    }

    /** Robolectric's adapter in that state, and, if told, the system's broadcast of it. */
    static void setBluetooth(boolean on, boolean broadcast) {
        int state = on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(state);
        if (broadcast) {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
            // Runs the queued broadcast receivers before returning, so the service has reacted
            // when the caller checks.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Three scan cycles later nothing was ranged or reported, the lists are empty and no scan is due. */
    void assertScanningStopped(BTService service, int reports) {
        // 3300 ms of looper time is a little over three one-second scan cycles.
        ShadowLooper.idleMainLooper(3300, TimeUnit.MILLISECONDS);
        assertTrue(service.activeBeaconList.isEmpty() && service.sendList.isEmpty() && service.cacheList.isEmpty());
        assertEquals(reports, platform.reports().size());
        // A zero next-task time means nothing is left queued on the main looper, so no scan is
        // pending.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** The report's only poi: major 101 of UUID with this minor and range change. */
    static void assertPoi(JsonObject report, int minor, String range, String prevRange) {
        JsonArray pois = report.getAsJsonArray("pois");
        assertEquals(1, pois.size());
        JsonObject poi = pois.get(0).getAsJsonObject();
        assertEquals(101, poi.get("majorId").getAsInt());
        assertEquals(minor, poi.get("minorId").getAsInt());
        assertEquals(UUID, poi.get("serviceUUID").getAsString());
        JsonObject scan = poi.getAsJsonArray("scanResult").get(0).getAsJsonObject();
        assertEquals(range, scan.get("range").getAsString());
        // A missing prevRange key maps to null, so passing null asserts that the key is absent.
        assertEquals(prevRange, scan.has("prevRange") ? scan.get("prevRange").getAsString() : null);
    }

    /** Lets background calls finish and the main looper run (1 s of its clock ~ one scan cycle). */
    static void waitFor(BooleanSupplier condition) {
        // Runs at most 400 rounds: 20 ms of real sleep each, about 8 s in all, and 100 ms of
        // looper time each, 40 s in all. The assert after the loop fails if the condition never
        // became true.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep gives background network calls time to finish, since only the
                // looper clock is simulated.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
