// Stand-in for Google Play services' GoogleCloudMessaging: register gives a new unique token for the
// sender ("<sender>:<uuid>"); nothing is sent anywhere.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String senderId) throws IOException {
        // Never contacts a server or throws, unlike the library, which registers over the network.
        return senderId + ":" + UUID.randomUUID();
    }
}
