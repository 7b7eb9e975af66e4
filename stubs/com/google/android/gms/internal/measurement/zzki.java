package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the protobuf-lite EnumVerifier copied into Play services measurement (not served
 * here): zza tells whether a number names a value of the enum.
 */
public interface zzki {
    boolean zza(int number);
}
