// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient from play-services-auth,
// which needs Google Play services and the network and can't run here.
// Only the members LoginScreen calls: signOut() and getSignInIntent().
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

@SuppressWarnings("deprecation")
public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** An Intent to StandInSignInActivity, which returns the stand-in account at once. */
    public Intent getSignInIntent() {
        return new Intent(activity, StandInSignInActivity.class);
    }

    /** Nothing is cached by the stand-in, so this only completes. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
