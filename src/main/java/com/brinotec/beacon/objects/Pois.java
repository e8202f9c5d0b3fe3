/*
 * A beacon point of interest, keyed by service UUID, major, minor and earlier minor id, with its
 * scan results and BTService's record of when and how near it was last seen. The copy constructor
 * and equals/hashCode let a Pois act as a cache entry. A copy gets its own scan list, and identity
 * rests on the four ids alone.
 */
package com.brinotec.beacon.objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Pois {

    public int majorId;
    public int minorId;
    /**
     * In the test's answer, the scanned minor 1 comes back here while minorId holds the platform's
     * 10101.
     */
    public int prevMinorId;
    /**
     * Can be null; a default-constructed Pois has no list until setScanResult is called.
     */
    public List<ScanResult> scanResult;
    private String serviceUUID;

    // BTService's own tracking state: not sent to or read from the platform.
    private transient Date lastSeenTime;
    private transient int proximity;

    public Pois() {
    }

    /**
     * The scan list is a new list holding the same ScanResult objects, and lastSeenTime is the
     * same Date, so changing either object shows in both copies.
     */
    public Pois(Pois other) {
        majorId = other.majorId;
        minorId = other.minorId;
        prevMinorId = other.prevMinorId;
        serviceUUID = other.serviceUUID;
        lastSeenTime = other.lastSeenTime;
        proximity = other.proximity;
        if (other.scanResult != null) {
            scanResult = new ArrayList<>(other.scanResult);
        }
    }

    public int getMajorId() {
        return majorId;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public int getMinorId() {
        return minorId;
    }

    public void setMinorId(int minorId) {
        this.minorId = minorId;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public Date getLastSeenTime() {
        return lastSeenTime;
    }

    public void setLastSeenTime(Date lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public int getProximity() {
        return proximity;
    }

    public void setProximity(int proximity) {
        this.proximity = proximity;
    }

    public void setScanResult(List<ScanResult> scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * Needs scanResult set first, by setScanResult or by copying a Pois that had a list, since it
     * adds to the existing list.
     */
    public void addScanResult(ScanResult result) {
        scanResult.add(result);
    }

    // A cache entry maps (serviceUUID, majorId, prevMinorId) to minorId, so these four fields
    // make two entries the same; scan results and tracking state do not.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pois)) return false;
        Pois other = (Pois) o;
        return majorId == other.majorId
                && minorId == other.minorId
                && prevMinorId == other.prevMinorId
                && Objects.equals(serviceUUID, other.serviceUUID);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields equals compares, so equal entries always hash alike; two
        // Pois differing only in scan results or proximity land on the same entry.
        return Objects.hash(serviceUUID, majorId, minorId, prevMinorId);
    }
}
