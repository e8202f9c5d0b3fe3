/*
 * Parcelable of three strings, ylink, videopreview and icerik. writeToParcel and the Parcel
 * constructor must keep that exact order, because Parcel strings are read by position.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

public class IzleItem implements Parcelable {

    public String ylink;
    public String videopreview;

    public String icerik;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ylink);
        dest.writeString(videopreview);
        dest.writeString(icerik);
    }

    public IzleItem() {
    }

    protected IzleItem(Parcel in) {
        this.ylink = in.readString();
        this.videopreview = in.readString();
        this.icerik = in.readString();
    }

    /**
     * BeaconDataFamily passes this CREATOR to createTypedArrayList, while BeaconDataPersonal
     * reaches it through readList and the class loader.
     */
    public static final Parcelable.Creator<IzleItem> CREATOR = new Parcelable.Creator<IzleItem>() {
        public IzleItem createFromParcel(Parcel source) {
            return new IzleItem(source);
        }

        public IzleItem[] newArray(int size) {
            return new IzleItem[size];
        }
    };

}
