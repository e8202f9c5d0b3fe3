/*
 * Serializable tree for a beacon's content: single oku and gor sections plus lists of izle and
 * kesfet entries. Each section is a non-static inner class, so every instance is tied to an
 * enclosing BeaconData.
 */
package net.lanvotor.istanbulmodern.data.model.beacon;

import java.io.Serializable;
import java.util.List;

public class BeaconData implements Serializable{

    public BeaconDataOku oku;
    public BeaconDataGor gor;
    public List<BeaconeDataIzle> izle;
    public List<BeaconeDataKesfet> kesfet;

    public class BeaconDataOku implements Serializable{
        public String icerik;
        public String durum;
    }

    public class BeaconDataGor implements Serializable {
        public String altbaslik;
        public String baslik;
        public String icerik;
        public String gorsel;
        public String gorseldurum;
    }

    public class BeaconeDataIzle implements Serializable {
        public String icerik;
        public String ylink;
        public String videopreview;
    }

    public class BeaconeDataKesfet implements Serializable {

        public String icerik;
        /**
         * Each list element wraps one gorsel string.
         */
        public List<Img> gorsel;

        public class Img implements Serializable{
            public String gorsel;
        }
    }
}
