/*
 * Parcelable wrapper of one gorsel string, used as the element type of OkuItem's gorsel list.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

public class OkuGorselItem implements Parcelable {

    public String gorsel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gorsel);
    }

    public OkuGorselItem() {
    }

    protected OkuGorselItem(Parcel in) {
        this.gorsel = in.readString();
    }

    /**
     * OkuItem restores these through readList, which finds this CREATOR by the class name written
     * beside each element.
     */
    public static final Parcelable.Creator<OkuGorselItem> CREATOR = new Parcelable.Creator<OkuGorselItem>() {
        public OkuGorselItem createFromParcel(Parcel source) {
            return new OkuGorselItem(source);
        }

        public OkuGorselItem[] newArray(int size) {
            return new OkuGorselItem[size];
        }
    };

}
