package com.brinotec.beacon;

import com.brinotec.beacon.objects.BeaconData;

public class Listener {

    // Told of each beacon result BTService gets (from the platform or from its cache).
    public interface PushListener {
        void onPush(BeaconData beaconData);
    }
}
