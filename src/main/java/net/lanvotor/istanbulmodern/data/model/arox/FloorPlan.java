/*
 * Plain Gson target holding a MekanGorsel list and an icerik string; it is not Parcelable.
 */
package net.lanvotor.istanbulmodern.data.model.arox;

import java.util.List;

public class FloorPlan {

    public List<MekanGorsel> gorsel;

    public String icerik;

}
