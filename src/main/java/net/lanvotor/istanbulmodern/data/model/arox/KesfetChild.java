/*
 * Parcelable with one string, icerik; BeaconDataFamily uses it for its kesfet field.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

public class KesfetChild implements Parcelable {

    public String icerik;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null icerik is written as null and read back as null by readString.
        dest.writeString(this.icerik);
    }

    public KesfetChild() {
    }

    protected KesfetChild(Parcel in) {
        this.icerik = in.readString();
    }

    public static final Parcelable.Creator<KesfetChild> CREATOR = new Parcelable.Creator<KesfetChild>() {
        public KesfetChild createFromParcel(Parcel source) {
            return new KesfetChild(source);
        }

        public KesfetChild[] newArray(int size) {
            return new KesfetChild[size];
        }
    };

}
