package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the flag overrides read from a file of Play services measurement (not served
 * here): the overridden values by flag name.
 */
public final class zzih {
    public final Map overrides;

    public zzih(Map overrides) {
        this.overrides = Collections.unmodifiableMap(overrides);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzih && overrides.equals(((zzih) o).overrides);
    }

    @Override
    public int hashCode() {
        return overrides.hashCode();
    }

    @Override
    public String toString() {
        return overrides.toString();
    }
}
