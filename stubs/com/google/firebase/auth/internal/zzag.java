package com.google.firebase.auth.internal;

/**
 * Stand-in for Firebase Auth's second-factor session (firebase-auth is not served here): zzc is
 * its session token.
 */
public final class zzag {
    private final String sessionToken;

    public zzag(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public final String zzc() {
        return sessionToken;
    }
}
