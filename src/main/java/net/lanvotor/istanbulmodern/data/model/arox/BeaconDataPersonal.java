/*
 * Parcelable model whose Gson keys are crossed: JSON "gor" fills kunye, "oku" fills kesfet and
 * "kesfet" fills oku, while izle keeps its own name. The Parcel constructor reads back in write
 * order: kunye, kesfet, izle, then oku.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BeaconDataPersonal implements Parcelable {

    @SerializedName("gor")
    public Kunye kunye;

    @SerializedName("oku")
    public Kesfet kesfet;

    public List<IzleItem> izle;

    @SerializedName("kesfet")
    public List<OkuItem> oku;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on to the nested parcelables.
        dest.writeParcelable(this.kunye, flags);
        dest.writeParcelable(this.kesfet, flags);
        // writeList stores each element with its class name so readList can rebuild it with the
        // given class loader.
        dest.writeList(this.izle);
        dest.writeList(this.oku);
    }

    public BeaconDataPersonal() {
    }

    protected BeaconDataPersonal(Parcel in) {
        this.kunye = in.readParcelable(Kunye.class.getClassLoader());
        this.kesfet = in.readParcelable(Kesfet.class.getClassLoader());
        // Both lists are always allocated before readList, so a null list written above comes back
        // as an empty list, not null.
        this.izle = new ArrayList<IzleItem>();
        in.readList(this.izle, IzleItem.class.getClassLoader());
        this.oku = new ArrayList<OkuItem>();
        in.readList(this.oku, OkuItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<BeaconDataPersonal> CREATOR = new Parcelable.Creator<BeaconDataPersonal>() {
        public BeaconDataPersonal createFromParcel(Parcel source) {
            return new BeaconDataPersonal(source);
        }

        public BeaconDataPersonal[] newArray(int size) {
            return new BeaconDataPersonal[size];
        }
    };

}
