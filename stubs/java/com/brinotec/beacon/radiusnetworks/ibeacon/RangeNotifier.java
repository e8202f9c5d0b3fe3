// Stand-in for the iBeacon scanning library's RangeNotifier (not served): the beacons of a region, each scan cycle.
package com.brinotec.beacon.radiusnetworks.ibeacon;

import java.util.Collection;

public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region);
}
