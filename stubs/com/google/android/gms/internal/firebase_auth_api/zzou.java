package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.ActionCodeSettings;

/**
 * Stand-in for Firebase Auth's request for sending the email verification (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzou {
    public final String idToken;
    public final ActionCodeSettings settings;

    public zzou(String idToken, ActionCodeSettings settings) {
        this.idToken = idToken;
        this.settings = settings;
    }
}
