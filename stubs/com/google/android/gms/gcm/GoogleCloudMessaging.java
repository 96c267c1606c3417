package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Cloud Messaging (the push service, not to be had here): register() gives a
 * token made from the sender ids; with none it fails.
 */
public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * Makes the token locally; real GCM obtains it from Google's servers.
     */
    public String register(String... senderIds) throws IOException {
        if (String.join("", senderIds).isEmpty()) {
            throw new IOException("no sender id");
        }
        return "token-" + String.join("-", senderIds);
    }
}
