/*
 * Parcelable collection entry of seven strings, so it can be passed between Android components.
 * Every field is written and read as a string in one shared order.
 */
package net.lanvotor.istanbulmodern.data.model.collection;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionItem implements Parcelable {

    public String item_id;
    public String item_thumbnail;
    public String item_title;
    public String item_artist;
    public String item_year;
    public String item_description;
    public String item_url;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, title, artist, year, description, url, then thumbnail last, unlike
        // the declaration order; the Parcel constructor must read in exactly this order, or values
        // shift into the wrong fields.
        dest.writeString(this.item_id);
        dest.writeString(this.item_title);
        dest.writeString(this.item_artist);
        dest.writeString(this.item_year);
        dest.writeString(this.item_description);
        dest.writeString(this.item_url);
        dest.writeString(this.item_thumbnail);
    }

    public CollectionItem() {
    }

    protected CollectionItem(Parcel in) {
        this.item_id = in.readString();
        this.item_title = in.readString();
        this.item_artist = in.readString();
        this.item_year = in.readString();
        this.item_description = in.readString();
        this.item_url = in.readString();
        // Read last to mirror writeToParcel.
        this.item_thumbnail = in.readString();
    }

    public static final Parcelable.Creator<CollectionItem> CREATOR = new Parcelable.Creator<CollectionItem>() {
        @Override
        public CollectionItem createFromParcel(Parcel source) {
            return new CollectionItem(source);
        }

        @Override
        public CollectionItem[] newArray(int size) {
            return new CollectionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
