/*
 * Kid beacon response pairing a BeaconType tip with BeaconKidData content.
 */
package net.lanvotor.istanbulmodern.data.model.beacon;

import java.io.Serializable;

public class ResponseBeaconKid implements Serializable {

    public BeaconType tip;
    public BeaconKidData data;
}
