/*
 * Retrofit Endpoint that builds the base URL from a host followed by a language path segment.
 */
package net.lanvotor.istanbulmodern.data.api;

import retrofit.Endpoint;

public class IMEndPoint implements Endpoint {

    private static final String BASE = "http://www.istanbulmodern.org";

    private final String language;

    public IMEndPoint(String language) {
        this.language = language;
    }

    @Override
    public String getUrl() {
        // Read on every call, so a system property istanbulmodern.content.url replaces BASE as
        // soon as it is set; with no property and language "en" the result is BASE followed by
        // "/en".
        return System.getProperty("istanbulmodern.content.url", IMEndPoint.BASE) + "/" + language;
    }

    @Override
    public String getName() {
        return "default";
    }

}
