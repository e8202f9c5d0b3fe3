// Stand-in for the Estimote SDK's Utils (not served): distance estimate from a beacon's readings.
package com.estimote.sdk;

import blestub.BleRadio;

public class Utils {

    // Distance in metres from RSSI and measured power, by the log-distance fit in BleRadio.distance.
    public static double computeAccuracy(Beacon beacon) {
        return BleRadio.distance(beacon.getRssi(), beacon.getMeasuredPower());
    }
}
