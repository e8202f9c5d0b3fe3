/*
 * Client configuration: two lists of beacon filters, the second named for analytics, and a message
 * URL. All three are read through getters, and nothing in this class sets them.
 */
package com.brinotec.beacon.objects;

import java.util.List;

public class ClientConfig {

    private List<BeaconFilter> beaconFilter;
    private List<BeaconFilter> analyticBeaconFilter;
    private String messageUrl;

    public List<BeaconFilter> getBeaconFilter() {
        return beaconFilter;
    }

    public List<BeaconFilter> getAnalyticBeaconFilter() {
        return analyticBeaconFilter;
    }

    public String getMessageUrl() {
        return messageUrl;
    }
}
