// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn from play-services-auth, which
// needs Google Play services and the network and can't run here.
// GoogleSignInOptions and GoogleSignInAccount are NOT stood in: the real classes come with
// play-services-base, which is already on the class path, and work offline. The account returned
// here is a real GoogleSignInAccount whose id token is "stand-in-google-id-token:" + e-mail.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public final class GoogleSignIn {
    /** Prefix of the stand-in id token; the API stand-in accepts "stand-in-google-id-token:EMAIL". */
    static final String ID_TOKEN_PREFIX = "stand-in-google-id-token:";

    private GoogleSignIn() {
    }

    /** A client whose sign-in Intent opens StandInSignInActivity; the options are not used. */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /**
     * Reads the result Intent of StandInSignInActivity. The task succeeds with the account, or fails
     * with an ApiException (SIGN_IN_REQUIRED) when the Intent carries no e-mail.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(StandInSignInActivity.EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account(email));
    }

    /**
     * A real GoogleSignInAccount (play-services-base) for this e-mail, built with its
     * package-private constructor, the only way to give it an id token: (versionCode, id, idToken,
     * email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier,
     * grantedScopes, givenName, familyName).
     */
    private static GoogleSignInAccount account(String email) {
        long neverExpires = Long.MAX_VALUE / 1000L;
        return new GoogleSignInAccount(3, "stand-in-" + email, ID_TOKEN_PREFIX + email, email,
                email, null, null, neverExpires, email, new ArrayList<>(), null, null);
    }
}
