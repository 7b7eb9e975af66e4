package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Stand-in for Firebase Auth's request for finishing a second-factor enrollment (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzoe {
    public final PhoneAuthCredential credential;
    public final String idToken;
    public final String displayName;

    public zzoe(PhoneAuthCredential credential, String idToken, String displayName) {
        this.credential = credential;
        this.idToken = idToken;
        this.displayName = displayName;
    }
}
