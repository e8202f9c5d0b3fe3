/*
 * Holds a beacon lookup result whose payload type depends on the tip name, and carries it both
 * from JSON and through Android parcels. The nested deserializer first fills tip with a plain Gson
 * pass, then parses the "data" object separately into a personal, family or mekan model chosen by
 * tip.tipadi. Parcelling writes tip before data, so that reading can pick the layout for data from
 * the tip it has just read.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class ResultGetDataByBeacon implements Parcelable {

    /**
     * Transient, so the reflective Gson pass skips it; the deserializer fills it afterwards from
     * the "data" object.
     */
    public transient Object data;
    public Tip tip;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor reads tip before data and uses it to
        // choose which class to read.
        dest.writeParcelable(this.tip, flags);
        if(data instanceof BeaconDataPersonal){
            dest.writeParcelable((BeaconDataPersonal) data, flags);
        }else dest.writeParcelable((BeaconDataFamily) data, flags);
    }

    public ResultGetDataByBeacon() {
    }

    protected ResultGetDataByBeacon(Parcel in) {
        this.tip = in.readParcelable(Tip.class.getClassLoader());
        // Only "Eser" reads the personal layout. Any other value, including the "cocuk" set by the
        // fallback, or no tip at all, reads the family layout.
        if(tip != null && tip.tipadi.equals("Eser")) {
            this.data = in.readParcelable(BeaconDataPersonal.class.getClassLoader());
        }else this.data = in.readParcelable(BeaconDataFamily.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResultGetDataByBeacon> CREATOR = new Parcelable.Creator<ResultGetDataByBeacon>() {
        @Override
        public ResultGetDataByBeacon createFromParcel(Parcel source) {
            return new ResultGetDataByBeacon(source);
        }

        @Override
        public ResultGetDataByBeacon[] newArray(int size) {
            return new ResultGetDataByBeacon[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public static class GetDataByBeaconDeserializer implements JsonDeserializer<ResultGetDataByBeacon> {

        @Override
        public ResultGetDataByBeacon deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // A fresh Gson with no adapters registered, so the calls below use reflection
                // rather than re-entering this deserializer.
                Gson gson = new GsonBuilder().create();
                ResultGetDataByBeacon result = gson.fromJson(json, ResultGetDataByBeacon.class);
                JsonObject object = json.getAsJsonObject();
                try {
                    JsonObject data = object.getAsJsonObject("data");
                    // A missing tip or tipadi throws here; the inner catch logs it and the result
                    // is returned with data left null.
                    if(result.tip.tipadi.equals("Eser")) {
                        try {
                            result.data = gson.fromJson(data, BeaconDataPersonal.class);
                        }catch (Exception e) {
                            // Fall back to the family layout when the personal one does not match
                            result.tip.tipadi = "cocuk";
                            result.data = gson.fromJson(data, BeaconDataFamily.class);
                        }
                    }else result.data = gson.fromJson(data, BeaconDataMekan.class);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ResultGetDataByBeacon();
            }
        }
    }
}
