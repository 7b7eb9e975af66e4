package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's backend requests (firebase-auth is not served here). The auth
 * backend is not rebuilt here (the FirebaseAuth stand-in keeps its accounts on the device), so
 * each follow-up request answers its callback that the network request failed.
 */
public final class zzrx {
    static final String UNREACHABLE = "NETWORK_REQUEST_FAILED";

    /** Finishes a sign-in with the given tokens. */
    public static void zzc(zzrx requests, zzwq tokens, Object accountInfo, String provider, Boolean newUser, Object pending, zzts callbacks, zzuy answer) {
        answer.zza(UNREACHABLE);
    }

    /** Finishes a sign-in with the account's info. */
    public static void zzd(zzrx requests, zzxs accountInfo, zzts callbacks, zzuy answer) {
        answer.zza(UNREACHABLE);
    }

    /** Updates the account with the given request. */
    public static void zze(zzrx requests, zzts callbacks, zzwq tokens, zzxg update, zzuy answer) {
        answer.zza(UNREACHABLE);
    }

    /** Updates the looked-up user with the given request. */
    public static void zzf(zzrx requests, zzts callbacks, zzwq tokens, zzwj user, zzxg update, zzux answer) {
        answer.zza(UNREACHABLE);
    }
}
