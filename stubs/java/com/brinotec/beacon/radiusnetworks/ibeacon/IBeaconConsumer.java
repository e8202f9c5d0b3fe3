// Stand-in for the iBeacon scanning library's IBeaconConsumer (not served): told when the scanner is ready.
package com.brinotec.beacon.radiusnetworks.ibeacon;

public interface IBeaconConsumer {
    void onIBeaconServiceConnect();
}
