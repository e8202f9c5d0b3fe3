package com.brinotec.beacon.objects;

// Body of the client configuration request.
public class AppId {

    private String appId;

    public AppId(String appId) {
        this.appId = appId;
    }
}
