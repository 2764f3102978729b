// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging), which needs
// Google Play services and the network to issue a push token and can't run here.
// getToken() completes at once with a token that is stable for the process:
// "stand-in-fcm-token-" + a random UUID.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final String TOKEN = "stand-in-fcm-token-" + UUID.randomUUID();
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A completed task holding this process's stand-in token. */
    public Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }
}
