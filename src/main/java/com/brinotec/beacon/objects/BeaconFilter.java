/*
 * One beacon filter from the client configuration: a major id and its service UUID, readable only.
 */
package com.brinotec.beacon.objects;

public class BeaconFilter {

    private int majorId;
    private String serviceUUID;

    public int getMajorId() {
        return majorId;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }
}
