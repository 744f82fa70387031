// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served).
// Signs in with the custom token that the backend stand-in issues and hands out id tokens.
//
// Custom token format: "custom:<memberId>"  -> signed-in user's uid = <memberId>
//   e.g. "custom:42" signs in uid "42". Anything else fails with FirebaseAuthException.
// Id token format (getIdToken): "idtoken:<uid>:<issuedAtMillis>"; the backend stand-in reads the uid
//   between the first and the second colon.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    public static final String CUSTOM_TOKEN_PREFIX = "custom:";

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || !token.startsWith(CUSTOM_TOKEN_PREFIX)
                || token.length() == CUSTOM_TOKEN_PREFIX.length()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect: " + token));
        }
        FirebaseUser user = new FirebaseUser(this, token.substring(CUSTOM_TOKEN_PREFIX.length()));
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        currentUser = null;
    }
}
