// Stand-in for the push service (Google Cloud Messaging), which is not served: hands out a token for this device.
package com.google.android.gms.gcm;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * A token derived from this device's ANDROID_ID and the sender ids, so it is the same on
     * every call from the same device.
     */
    public String register(String... senderIds) throws IOException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder key = new StringBuilder(String.valueOf(androidId));
        for (String senderId : senderIds) {
            key.append(':').append(senderId);
        }
        return UUID.nameUUIDFromBytes(key.toString().getBytes("UTF-8")).toString();
    }
}
