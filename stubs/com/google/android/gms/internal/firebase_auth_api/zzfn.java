package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the key factory of a key type in Firebase Auth's copy of Tink (not served here):
 * zzb parses a key format, zzd checks it, zza makes a key from it, zzg is the format's class.
 */
public abstract class zzfn {
    public abstract zzabc zzb(zzyu serializedFormat) throws zzaaf;

    public abstract void zzd(zzabc format) throws GeneralSecurityException;

    public abstract zzabc zza(zzabc format) throws GeneralSecurityException;

    public abstract Class zzg();
}
