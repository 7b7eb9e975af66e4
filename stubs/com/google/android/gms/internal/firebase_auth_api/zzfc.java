package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Tink's HPKE helpers as copied into Firebase Auth (not served here), after RFC 9180:
 * zza is the base mode, zzb the DHKEM(X25519, HKDF-SHA256) id, zzc the HKDF-SHA256 id, zzg the
 * empty default salt; zzd and the method zzb build the KEM and the suite ids, zze and zzf the
 * labeled inputs of extract and expand.
 */
public final class zzfc {
    public static final byte[] zza = {0};
    public static final byte[] zzb = {0, 0x20};
    public static final byte[] zzc = {0, 1};
    public static final byte[] zzg = new byte[0];
    private static final byte[] VERSION = "HPKE-v1".getBytes(StandardCharsets.US_ASCII);

    private zzfc() {
    }

    public static byte[] zzd(byte[] kemId) {
        return zzmj.zzc("KEM".getBytes(StandardCharsets.US_ASCII), kemId);
    }

    public static byte[] zzb(byte[] kemId, byte[] kdfId, byte[] aeadId) {
        return zzmj.zzc("HPKE".getBytes(StandardCharsets.US_ASCII), kemId, kdfId, aeadId);
    }

    public static byte[] zze(String label, byte[] ikm, byte[] suiteId) {
        return zzmj.zzc(VERSION, suiteId, label.getBytes(StandardCharsets.US_ASCII), ikm);
    }

    public static byte[] zzf(String label, byte[] info, byte[] suiteId, int length) {
        byte[] size = {(byte) (length >> 8), (byte) length};
        return zzmj.zzc(size, VERSION, suiteId, label.getBytes(StandardCharsets.US_ASCII), info);
    }
}
