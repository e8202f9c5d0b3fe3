/*
 * Beacon response whose data is one flat object: icerik, a video link and preview, and a list of
 * gorsel items.
 */
package net.lanvotor.istanbulmodern.data.model.beacon;

import java.util.List;

public class ResponseBeaconOther {

    public BeaconType tip;
    public Data data;

    public class Data{
        public String icerik;
        public String videoLink;
        public String videopreview;
        public List<KesfetGorselItem> gorsel;
    }
}
