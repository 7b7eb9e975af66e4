package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.util.Set;

/**
 * Stand-in for a key type manager in Firebase Auth's copy of Tink (not served here): zzc is its
 * type URL, zzk the key's class, zzf the key material type, zzm the primitive classes it makes;
 * zza gives its key factory, zzb parses a key, zzd checks one, zzl makes a primitive from one.
 */
public abstract class zzfo {
    public abstract String zzc();

    public abstract Class zzk();

    public abstract int zzf();

    public abstract Set zzm();

    public abstract zzfn zza();

    public abstract zzabc zzb(zzyu serializedKey) throws zzaaf;

    public abstract void zzd(zzabc key) throws GeneralSecurityException;

    public abstract Object zzl(zzabc key, Class primitive) throws GeneralSecurityException;
}
