/*
 * Parcelable model with an image list and three strings, filled by Gson and copied through Parcels
 * in the fixed order gorsel, videoLink, videopreview, icerik.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BeaconDataMekan implements Parcelable {

    public List<MekanGorsel> gorsel;

    public String videoLink;
    public String videopreview;

    public String icerik;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written without class names and read back by createTypedArrayList(MekanGorsel.CREATOR);
        // a null list survives as null.
        dest.writeTypedList(gorsel);
        dest.writeString(videoLink);
        dest.writeString(videopreview);
        dest.writeString(icerik);
    }

    public BeaconDataMekan() {
    }

    /**
     * Must read in exactly the write order, since Parcel values carry no names.
     */
    protected BeaconDataMekan(Parcel in) {
        this.gorsel = in.createTypedArrayList(MekanGorsel.CREATOR);
        this.videoLink = in.readString();
        this.videopreview = in.readString();
        this.icerik = in.readString();
    }

    public static final Parcelable.Creator<BeaconDataMekan> CREATOR = new Parcelable.Creator<BeaconDataMekan>() {
        public BeaconDataMekan createFromParcel(Parcel source) {
            return new BeaconDataMekan(source);
        }

        public BeaconDataMekan[] newArray(int size) {
            return new BeaconDataMekan[size];
        }
    };

}
