/*
 * Parcelable of an icerik string followed by a list of OkuGorselItem, written and read in that
 * order; BeaconDataPersonal holds a list of these.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OkuItem implements Parcelable {

    public String icerik;

    public List<OkuGorselItem> gorsel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icerik);
        // Each element is written with its class name so readList below can find OkuGorselItem's
        // CREATOR.
        dest.writeList(this.gorsel);
    }

    public OkuItem() {
    }

    protected OkuItem(Parcel in) {
        this.icerik = in.readString();
        // readList fills this fresh ArrayList, so a null gorsel becomes an empty list after a
        // Parcel round trip.
        this.gorsel = new ArrayList<OkuGorselItem>();
        in.readList(this.gorsel, OkuGorselItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<OkuItem> CREATOR = new Parcelable.Creator<OkuItem>() {
        public OkuItem createFromParcel(Parcel source) {
            return new OkuItem(source);
        }

        public OkuItem[] newArray(int size) {
            return new OkuItem[size];
        }
    };

}
