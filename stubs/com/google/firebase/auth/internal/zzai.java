package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Firebase Auth's error mapping (firebase-auth is not served here): zza turns a
 * backend error text into the status the app sees; an unknown text becomes an internal error
 * carrying that text.
 */
public final class zzai {
    private zzai() {
    }

    public static Status zza(String error) {
        String code = error == null ? "" : error.split(":")[0].trim();
        switch (code) {
            case "NETWORK_REQUEST_FAILED":
                return new Status(17020, "A network error has occurred.");
            case "INVALID_EMAIL":
                return new Status(17008, "The email address is badly formatted.");
            case "INVALID_PASSWORD":
                return new Status(17009, "The password is invalid.");
            case "EMAIL_NOT_FOUND":
                return new Status(17011, "There is no user record corresponding to this identifier.");
            case "USER_DISABLED":
                return new Status(17005, "The user account has been disabled.");
            case "EMAIL_EXISTS":
                return new Status(17007, "The email address is already in use by another account.");
            case "WEAK_PASSWORD":
                return new Status(17026, "The given password is invalid.");
            default:
                return new Status(17499, error);
        }
    }
}
