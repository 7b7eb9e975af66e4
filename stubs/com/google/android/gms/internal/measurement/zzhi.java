package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Gservices read of Play services measurement (not served here).
 */
public interface zzhi {
    Object zza();
}
