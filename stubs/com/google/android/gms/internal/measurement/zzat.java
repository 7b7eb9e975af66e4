package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a string value of the measurement script interpreter of Play services (not served
 * here).
 */
public final class zzat implements zzap {
    public final String value;

    public zzat(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
