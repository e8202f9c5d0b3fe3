// Stand-in for the iBeacon scanning library's IBeaconManager (not served): ranges and monitors over blestub.BleRadio.
package com.brinotec.beacon.radiusnetworks.ibeacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import blestub.BleRadio;

import java.util.ArrayList;
import java.util.List;

public class IBeaconManager {

    /**
     * The library uses this flag to turn on debug logging; this stub reads it nowhere, so setting
     * it changes nothing.
     */
    public static boolean LOG_DEBUG = false;

    private static IBeaconManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IBeaconConsumer> consumers = new ArrayList<>();
    private final List<Region> rangedRegions = new ArrayList<>();
    private final List<Region> monitoredRegions = new ArrayList<>();
    private final List<Region> insideRegions = new ArrayList<>();
    private RangeNotifier rangeNotifier;
    private MonitorNotifier monitorNotifier;

    private long foregroundScanPeriod = 1100;
    private long foregroundBetweenScanPeriod = 0;
    // Kept as set; this stand-in always scans with the foreground periods.
    private long backgroundScanPeriod = 10000;
    private long backgroundBetweenScanPeriod = 5 * 60 * 1000;

    // One scan cycle, on the main thread: ranged regions get their beacons in range (nearest first),
    // monitored regions report a change between no matching beacon and some.
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            List<IBeacon> inRange = new ArrayList<>();
            for (BleRadio.Advertisement a : BleRadio.inRange()) {
                inRange.add(new IBeacon(a.proximityUuid.toString(), a.major, a.minor, a.measuredPower, a.rssi));
            }

            for (Region region : new ArrayList<>(rangedRegions)) {
                List<IBeacon> beacons = new ArrayList<>();
                for (IBeacon iBeacon : inRange) {
                    if (region.matches(iBeacon)) {
                        beacons.add(iBeacon);
                    }
                }
                if (rangeNotifier != null) {
                    rangeNotifier.didRangeBeaconsInRegion(beacons, region);
                }
            }

            for (Region region : new ArrayList<>(monitoredRegions)) {
                boolean inside = false;
                for (IBeacon iBeacon : inRange) {
                    if (region.matches(iBeacon)) {
                        inside = true;
                        break;
                    }
                }
                if (inside == insideRegions.contains(region)) {
                    continue;
                }
                if (inside) {
                    insideRegions.add(region);
                } else {
                    insideRegions.remove(region);
                }
                if (monitorNotifier != null) {
                    if (inside) {
                        monitorNotifier.didEnterRegion(region);
                    } else {
                        monitorNotifier.didExitRegion(region);
                    }
                    monitorNotifier.didDetermineStateForRegion(
                            inside ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
                }
            }

            handler.removeCallbacks(scan);
            if (!rangedRegions.isEmpty() || !monitoredRegions.isEmpty()) {
                handler.postDelayed(scan, foregroundScanPeriod + foregroundBetweenScanPeriod);
            }
        }
    };

    private IBeaconManager() {
    }

    /**
     * The context is ignored here, whereas the library builds its manager around the application
     * context.
     */
    public static synchronized IBeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new IBeaconManager();
        }
        return instance;
    }

    // The consumer is told on the main thread, as after binding the library's scanning service.
    public void bind(final IBeaconConsumer consumer) {
        if (!consumers.contains(consumer)) {
            consumers.add(consumer);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (consumers.contains(consumer)) {
                    consumer.onIBeaconServiceConnect();
                }
            }
        });
    }

    public void unBind(IBeaconConsumer consumer) {
        consumers.remove(consumer);
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        if (!rangedRegions.contains(region)) {
            boolean idle = isIdle();
            rangedRegions.add(region);
            if (idle) {
                handler.postDelayed(scan, foregroundScanPeriod + foregroundBetweenScanPeriod);
            }
        }
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
        if (isIdle()) {
            handler.removeCallbacks(scan);
        }
    }

    public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        if (!monitoredRegions.contains(region)) {
            boolean idle = isIdle();
            monitoredRegions.add(region);
            if (idle) {
                handler.postDelayed(scan, foregroundScanPeriod + foregroundBetweenScanPeriod);
            }
        }
    }

    public void stopMonitoringBeaconsInRegion(Region region) throws RemoteException {
        monitoredRegions.remove(region);
        insideRegions.remove(region);
        if (isIdle()) {
            handler.removeCallbacks(scan);
        }
    }

    public void setForegroundScanPeriod(long p) {
        foregroundScanPeriod = p;
    }

    public void setForegroundBetweenScanPeriod(long p) {
        foregroundBetweenScanPeriod = p;
    }

    public void setBackgroundScanPeriod(long p) {
        backgroundScanPeriod = p;
    }

    public void setBackgroundBetweenScanPeriod(long p) {
        backgroundBetweenScanPeriod = p;
    }

    private boolean isIdle() {
        return rangedRegions.isEmpty() && monitoredRegions.isEmpty();
    }
}
