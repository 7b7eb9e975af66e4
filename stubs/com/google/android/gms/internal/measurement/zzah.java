package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a number value of the measurement script interpreter of Play services (not served
 * here).
 */
public final class zzah implements zzap {
    public final double value;

    public zzah(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
