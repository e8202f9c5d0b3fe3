// Stand-in for the Bluetooth LE radio: a process-wide list of the iBeacons in range, filled by a run or a test.
package blestub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BleRadio {

    // One beacon's advertisement as the radio hears it.
    public static final class Advertisement {
        public final UUID proximityUuid;
        public final int major;
        public final int minor;
        public final int rssi;
        public final int measuredPower;

        Advertisement(UUID proximityUuid, int major, int minor, int rssi, int measuredPower) {
            this.proximityUuid = proximityUuid;
            this.major = major;
            this.minor = minor;
            this.rssi = rssi;
            this.measuredPower = measuredPower;
        }

        public double distance() {
            return BleRadio.distance(rssi, measuredPower);
        }
    }

    private static final Map<String, Advertisement> beacons = new LinkedHashMap<>();

    private BleRadio() {
    }

    // Puts a beacon in range, or updates its readings. measuredPower is the RSSI at 1 m (e.g. -59).
    public static synchronized void put(String proximityUuid, int major, int minor, int rssi, int measuredPower) {
        UUID uuid = UUID.fromString(proximityUuid);
        beacons.put(key(uuid, major, minor), new Advertisement(uuid, major, minor, rssi, measuredPower));
    }

    public static synchronized void remove(String proximityUuid, int major, int minor) {
        beacons.remove(key(UUID.fromString(proximityUuid), major, minor));
    }

    public static synchronized void clear() {
        beacons.clear();
    }

    // The beacons in range now, nearest first.
    public static synchronized List<Advertisement> inRange() {
        List<Advertisement> list = new ArrayList<>(beacons.values());
        Collections.sort(list, new Comparator<Advertisement>() {
            @Override
            public int compare(Advertisement a, Advertisement b) {
                return Double.compare(a.distance(), b.distance());
            }
        });
        return list;
    }

    // Distance in metres by the usual iBeacon log-distance fit:
    // ratio = rssi / measuredPower; ratio < 1 -> ratio^10, else 0.89976 * ratio^7.7095 + 0.111.
    public static double distance(int rssi, int measuredPower) {
        double ratio = rssi * 1.0 / measuredPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
    }

    private static String key(UUID uuid, int major, int minor) {
        return uuid + ":" + major + ":" + minor;
    }
}
