package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's HybridDecrypt as copied into Firebase Auth (not served here): zza opens a
 * message sealed to the recipient's key, bound to the context info.
 */
public interface zzau {
    byte[] zza(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException;
}
