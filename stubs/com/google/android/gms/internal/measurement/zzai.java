package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Stand-in for a named function of the measurement script interpreter of Play services (not served
 * here): zza calls it in a scope with its arguments.
 */
public abstract class zzai implements zzap {
    public final String name;

    public zzai(String name) {
        this.name = name;
    }

    public abstract zzap zza(zzg scope, List arguments);
}
