package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a value of the measurement script interpreter of Play services (not served here).
 */
public interface zzap {
}
