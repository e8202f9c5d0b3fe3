// Stand-in for the iBeacon scanning library's IBeacon (not served): one ranged beacon and its proximity.
package com.brinotec.beacon.radiusnetworks.ibeacon;

import blestub.BleRadio;

public class IBeacon {

    public static final int PROXIMITY_UNKNOWN = 0;
    public static final int PROXIMITY_IMMEDIATE = 1;
    public static final int PROXIMITY_NEAR = 2;
    public static final int PROXIMITY_FAR = 3;

    public int proximity;
    public int rssi;
    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final int txPower;

    // proximity from the estimated distance (BleRadio.distance): < 0.5 m immediate, < 4 m near, else far.
    public IBeacon(String proximityUuid, int major, int minor, int txPower, int rssi) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        // Proximity here is never PROXIMITY_UNKNOWN, even for an RSSI of 0, which the Radius
        // Networks library reports as unknown.
        double distance = BleRadio.distance(rssi, txPower);
        if (distance < 0.5) {
            proximity = PROXIMITY_IMMEDIATE;
        } else if (distance < 4) {
            proximity = PROXIMITY_NEAR;
        } else {
            proximity = PROXIMITY_FAR;
        }
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getProximity() {
        return proximity;
    }

    public int getRssi() {
        return rssi;
    }
}
