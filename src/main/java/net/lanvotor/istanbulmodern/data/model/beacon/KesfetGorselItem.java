/*
 * Single gorsel string, used as the element of ResponseBeaconOther.Data's gorsel list.
 */
package net.lanvotor.istanbulmodern.data.model.beacon;

public class KesfetGorselItem {

    public String gorsel;
}
