// Stand-in for the iBeacon scanning library's MonitorNotifier (not served): entering and leaving a region.
package com.brinotec.beacon.radiusnetworks.ibeacon;

public interface MonitorNotifier {
    int INSIDE = 1;
    int OUTSIDE = 0;

    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    void didDetermineStateForRegion(int state, Region region);
}
