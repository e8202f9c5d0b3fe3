/*
 * Parcelable pair of strings, durum and icerik, written and read back in that order.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

public class Kesfet implements Parcelable {

    public String durum;
    public String icerik;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.durum);
        dest.writeString(this.icerik);
    }

    public Kesfet() {
    }

    protected Kesfet(Parcel in) {
        this.durum = in.readString();
        this.icerik = in.readString();
    }

    /**
     * BeaconDataPersonal gets here through readParcelable, which finds CREATOR by the class name
     * that writeParcelable stored.
     */
    public static final Parcelable.Creator<Kesfet> CREATOR = new Parcelable.Creator<Kesfet>() {
        public Kesfet createFromParcel(Parcel source) {
            return new Kesfet(source);
        }

        public Kesfet[] newArray(int size) {
            return new Kesfet[size];
        }
    };

}
