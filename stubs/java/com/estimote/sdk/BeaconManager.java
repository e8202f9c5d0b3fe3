// Stand-in for the Estimote SDK's BeaconManager (not served): ranges over the beacons in blestub.BleRadio.
package com.estimote.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import blestub.BleRadio;

import java.util.ArrayList;
import java.util.List;

public class BeaconManager {

    public interface RangingListener {
        void onBeaconsDiscovered(Region region, List<Beacon> beacons);
    }

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    private static final long SCAN_PERIOD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Region> rangedRegions = new ArrayList<>();
    private RangingListener rangingListener;

    // Once a second, on the main thread: each ranged region gets its beacons in range, nearest first.
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            List<BleRadio.Advertisement> inRange = BleRadio.inRange();
            for (Region region : new ArrayList<>(rangedRegions)) {
                List<Beacon> beacons = new ArrayList<>();
                for (BleRadio.Advertisement a : inRange) {
                    Beacon beacon = new Beacon(a.proximityUuid, a.major, a.minor, a.measuredPower, a.rssi);
                    if (region.matches(beacon)) {
                        beacons.add(beacon);
                    }
                }
                if (rangingListener != null) {
                    rangingListener.onBeaconsDiscovered(region, beacons);
                }
            }
            handler.removeCallbacks(scan);
            if (!rangedRegions.isEmpty()) {
                handler.postDelayed(scan, SCAN_PERIOD_MS);
            }
        }
    };

    /**
     * The context is ignored here; the SDK's manager uses it to bind its scanning service.
     */
    public BeaconManager(Context context) {
    }

    public void setRangingListener(RangingListener listener) {
        rangingListener = listener;
    }

    // The ready callback comes on the main thread, as after binding the SDK's service.
    public void connect(final ServiceReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceReady();
            }
        });
    }

    public void startRanging(Region region) {
        if (rangedRegions.contains(region)) {
            return;
        }
        rangedRegions.add(region);
        if (rangedRegions.size() == 1) {
            handler.postDelayed(scan, SCAN_PERIOD_MS);
        }
    }

    public void stopRanging(Region region) {
        rangedRegions.remove(region);
        if (rangedRegions.isEmpty()) {
            handler.removeCallbacks(scan);
        }
    }

    public void disconnect() {
        rangedRegions.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
