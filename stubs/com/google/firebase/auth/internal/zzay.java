package com.google.firebase.auth.internal;

import com.google.firebase.auth.GetTokenResult;

/**
 * Stand-in for Firebase Auth's token result builder (firebase-auth is not served here): zza wraps
 * an access token.
 */
public final class zzay {
    private zzay() {
    }

    public static GetTokenResult zza(String accessToken) {
        return new GetTokenResult(accessToken);
    }
}
