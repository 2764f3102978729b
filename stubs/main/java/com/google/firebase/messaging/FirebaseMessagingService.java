// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging), which
// needs Google Play services to receive pushes and can't run here.
// A plain Service with no-op callbacks for the app's service to override; nothing calls them except
// tests (for example with a RemoteMessage built from a map).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** Called with a new push token. Does nothing here. */
    public void onNewToken(String token) {
    }

    /** Called with a received push. Does nothing here. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
