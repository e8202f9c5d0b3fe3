/*
 * Beacon response pairing a BeaconType tip with its BeaconData payload.
 */
package net.lanvotor.istanbulmodern.data.model.beacon;

import java.io.Serializable;

public class ResponseBeacon implements Serializable {

    public BeaconType tip;
    public BeaconData data;
}
