// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging), which needs
// Google Play services and can't run here.
// Holds only the data payload the app reads; tests make one with new RemoteMessage(map).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** The message's data payload (key/value pairs). */
    public Map<String, String> getData() {
        return data;
    }
}
