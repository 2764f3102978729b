// Stand-in for the Google sign-in screen of play-services-auth, which needs Google Play services
// and the network and can't run here. GoogleSignInClient.getSignInIntent() opens this activity; it
// shows nothing and at once finishes with RESULT_OK and a result Intent carrying the account
// e-mail, taken from the system property stubs.google.email (default google.user@example.com).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInSignInActivity extends Activity {
    /** Result Intent extra with the signed-in account's e-mail. */
    static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.STAND_IN_EMAIL";
    static final String EMAIL_PROPERTY = "stubs.google.email";
    static final String DEFAULT_EMAIL = "google.user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(EXTRA_EMAIL, System.getProperty(EMAIL_PROPERTY, DEFAULT_EMAIL));
        setResult(RESULT_OK, result);
        finish();
    }
}
