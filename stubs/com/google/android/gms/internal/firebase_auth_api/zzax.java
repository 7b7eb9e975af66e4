package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's KeyManager as copied into Firebase Auth (not served here): zza makes new key
 * data from a serialized key format, zzb a new key, zzc and zzd a primitive from a serialized or a
 * parsed key, and zze is the type URL.
 */
public interface zzax {
    zzkl zza(zzyu serializedFormat) throws GeneralSecurityException;

    zzabc zzb(zzyu serializedFormat) throws GeneralSecurityException;

    Object zzc(zzyu serializedKey) throws GeneralSecurityException;

    Object zzd(zzabc key) throws GeneralSecurityException;

    String zze();
}
