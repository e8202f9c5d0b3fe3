/*
 * Parcelable of five strings copied to and from a Parcel in the fixed order baslik, gorsel,
 * altbaslik, gorseldurum, icerik. Adding a field means inserting it at the same position in both
 * writeToParcel and the Parcel constructor.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

public class Kunye implements Parcelable {

    public String baslik;
    /**
     * A single string here, unlike the gorsel lists in BeaconDataMekan and OkuItem.
     */
    public String gorsel;
    public String altbaslik;

    public String gorseldurum;

    public String icerik;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.baslik);
        dest.writeString(this.gorsel);
        dest.writeString(this.altbaslik);
        dest.writeString(this.gorseldurum);
        dest.writeString(this.icerik);
    }

    public Kunye() {
    }

    protected Kunye(Parcel in) {
        this.baslik = in.readString();
        this.gorsel = in.readString();
        this.altbaslik = in.readString();
        this.gorseldurum = in.readString();
        this.icerik = in.readString();
    }

    public static final Parcelable.Creator<Kunye> CREATOR = new Parcelable.Creator<Kunye>() {
        public Kunye createFromParcel(Parcel source) {
            return new Kunye(source);
        }

        public Kunye[] newArray(int size) {
            return new Kunye[size];
        }
    };

}
