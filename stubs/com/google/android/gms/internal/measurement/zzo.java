package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a scope binding of the measurement script interpreter of Play services (not served
 * here): given a value, it gives the scope in which the binding's name holds that value.
 */
public interface zzo {
    zzg scopeWith(zzap value);
}
