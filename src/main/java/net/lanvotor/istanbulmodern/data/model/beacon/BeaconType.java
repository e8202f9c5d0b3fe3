/*
 * Non-parcelable counterpart of Tip with the same id, tipadi and lang fields.
 */
package net.lanvotor.istanbulmodern.data.model.beacon;

public class BeaconType {

    public int id;
    public String tipadi;
    public String lang;

}
