package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Stand-in for Firebase Auth's request for updating a user profile (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzpy {
    public final UserProfileChangeRequest profile;
    public final String idToken;

    public zzpy(UserProfileChangeRequest profile, String idToken) {
        this.profile = profile;
        this.idToken = idToken;
    }
}
