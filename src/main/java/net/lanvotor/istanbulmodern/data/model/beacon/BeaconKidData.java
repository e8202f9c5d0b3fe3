/*
 * Serializable content for the kid beacon response: an ogren section, a kesfet section carrying
 * only icerik, and a dene list.
 */
package net.lanvotor.istanbulmodern.data.model.beacon;

import java.io.Serializable;
import java.util.List;

public class BeaconKidData implements Serializable {

    public BeaconDataOgren ogren;
    public BeaconDataKesfet kesfet;
    /**
     * The element type is this class's own BeaconeDataIzle, not the one nested in BeaconData, even
     * though both have the same fields.
     */
    public List<BeaconeDataIzle> dene;

    public class BeaconDataOgren implements Serializable {
        public String icerik;
        public String gorsel;
        public String gorseldurum;
        public String baslik;
        public String altbaslik;
    }

    public class BeaconDataKesfet implements Serializable {

        public String icerik;
    }

    public class BeaconeDataIzle implements Serializable {

        public String icerik;
        public String ylink;
        public String videopreview;
    }
}
