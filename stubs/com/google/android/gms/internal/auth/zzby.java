package com.google.android.gms.internal.auth;

/**
 * Stand-in for the statuses that the Google auth service of Play services answers with (not
 * served here): zza reads a status from the service's error text (none means success), zzb tells
 * whether the user can resolve it.
 */
public enum zzby {
    SUCCESS(null),
    NEED_PERMISSION("NeedPermission"),
    NEED_REMOTE_CONSENT("NeedRemoteConsent"),
    BAD_AUTHENTICATION("BadAuthentication"),
    NETWORK_ERROR("NetworkError"),
    SERVICE_UNAVAILABLE("ServiceUnavailable"),
    UNKNOWN("UNKNOWN");

    private final String wireCode;

    zzby(String wireCode) {
        this.wireCode = wireCode;
    }

    public static zzby zza(String error) {
        if (error == null) {
            return SUCCESS;
        }
        for (zzby status : values()) {
            if (error.equals(status.wireCode)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public static boolean zzb(zzby status) {
        return status == NEED_PERMISSION || status == NEED_REMOTE_CONSENT || status == BAD_AUTHENTICATION;
    }
}
