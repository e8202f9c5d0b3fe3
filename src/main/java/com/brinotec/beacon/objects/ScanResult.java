/*
 * One ranging sample for a poi: signal strength, a range label, the label before it and a text
 * time stamp. Only the range can be read back.
 */
package com.brinotec.beacon.objects;

public class ScanResult {

    public int rssi;
    private String range;
    private String prevRange;
    private String timeStamp;

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setPrevRange(String prevRange) {
        this.prevRange = prevRange;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
