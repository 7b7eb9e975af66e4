package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a variable scope of the measurement script interpreter of Play services (not served
 * here): zze binds a name to a value, zza makes a child scope that starts with the same bindings.
 */
public final class zzg {
    private final Map<String, zzap> values = new HashMap<>();

    public final zzg zza() {
        zzg child = new zzg();
        child.values.putAll(values);
        return child;
    }

    public final void zze(String name, zzap value) {
        values.put(name, value);
    }
}
