/*
 * Parcelable model filled by Gson from JSON and then passed through Parcels. writeToParcel and the
 * Parcel constructor must handle the three fields in the same order: kunye, kesfet, then the dene
 * list.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeaconDataFamily implements Parcelable {

    /**
     * Gson fills this field from the JSON key "ogren", not "kunye".
     */
    @SerializedName("ogren")
    public Kunye kunye;

    public KesfetChild kesfet;

    public List<IzleItem> dene;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name so readParcelable can find its CREATOR; a null
        // field goes out and comes back as null.
        dest.writeParcelable(this.kunye, 0);
        dest.writeParcelable(this.kesfet, 0);
        // Paired with createTypedArrayList(IzleItem.CREATOR) in the constructor; no class names
        // are written, and a null list reads back as null.
        dest.writeTypedList(dene);
    }

    public BeaconDataFamily() {
    }

    protected BeaconDataFamily(Parcel in) {
        this.kunye = in.readParcelable(Kunye.class.getClassLoader());
        this.kesfet = in.readParcelable(KesfetChild.class.getClassLoader());
        this.dene = in.createTypedArrayList(IzleItem.CREATOR);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BeaconDataFamily> CREATOR = new Parcelable.Creator<BeaconDataFamily>() {
        public BeaconDataFamily createFromParcel(Parcel source) {
            return new BeaconDataFamily(source);
        }

        public BeaconDataFamily[] newArray(int size) {
            return new BeaconDataFamily[size];
        }
    };

}
