/*
 * One beacon report: the sender's unique id, platform and device, and the list of pois. Only the
 * pois can be read back; the other fields are write-only here.
 */
package com.brinotec.beacon.objects;

import java.util.List;

public class BeaconData {

    private String uniqueId;
    private String platform;
    private String device;
    private List<Pois> pois;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setPlatfrom(String platform) {
        this.platform = platform;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public List<Pois> getPois() {
        return pois;
    }

    public void setPois(List<Pois> pois) {
        this.pois = pois;
    }
}
