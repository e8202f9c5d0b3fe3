/*
 * Parcelable wrapper of one string, gorsel, used as the list element type in BeaconDataMekan and
 * FloorPlan.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

public class MekanGorsel implements Parcelable {

    public String gorsel;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gorsel);
    }

    public MekanGorsel() {
    }

    protected MekanGorsel(Parcel in) {
        this.gorsel = in.readString();
    }

    /**
     * BeaconDataMekan passes this CREATOR to createTypedArrayList, so each element is rebuilt here
     * without a class name in the Parcel.
     */
    public static final Parcelable.Creator<MekanGorsel> CREATOR = new Parcelable.Creator<MekanGorsel>() {
        public MekanGorsel createFromParcel(Parcel source) {
            return new MekanGorsel(source);
        }

        public MekanGorsel[] newArray(int size) {
            return new MekanGorsel[size];
        }
    };

}
