/*
 * Parcelable holder of a tip's id, tipadi and lang; ResultGetDataByBeacon compares tipadi with
 * "Eser" to pick its data layout.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

public class Tip implements Parcelable {

    public int id;
    public String tipadi;
    public String lang;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this same order (id, tipadi, lang) by the Parcel constructor; reordering
        // only one side shifts every field.
        dest.writeInt(this.id);
        dest.writeString(this.tipadi);
        dest.writeString(this.lang);
    }

    public Tip() {
    }

    protected Tip(Parcel in) {
        this.id = in.readInt();
        this.tipadi = in.readString();
        this.lang = in.readString();
    }

    public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel source) {
            return new Tip(source);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
