/*
 * Process-wide mutable holders: three public static beacon response objects, each created empty
 * when the class loads, which any code can read or replace.
 */
package net.lanvotor.istanbulmodern.data.model;

import net.lanvotor.istanbulmodern.data.model.beacon.ResponseBeacon;
import net.lanvotor.istanbulmodern.data.model.beacon.ResponseBeaconKid;
import net.lanvotor.istanbulmodern.data.model.beacon.ResponseBeaconOther;

public class GlobalValues {

    public static ResponseBeacon responseBeacon = new ResponseBeacon();
    public static ResponseBeaconKid responseBeaconKid = new ResponseBeaconKid();
    public static ResponseBeaconOther responseBeaconOther = new ResponseBeaconOther();

}
