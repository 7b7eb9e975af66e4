package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.ActionCodeSettings;

/**
 * Stand-in for Firebase Auth's request for verifying a new email before it replaces the old one (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzqa {
    public final String idToken;
    public final String newEmail;
    public final ActionCodeSettings settings;

    public zzqa(String idToken, String newEmail, ActionCodeSettings settings) {
        this.idToken = idToken;
        this.newEmail = newEmail;
        this.settings = settings;
    }
}
