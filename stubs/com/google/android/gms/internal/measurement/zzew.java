package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a measurement enum of Play services (not served here): zza gives the number of the
 * value that the given number names, 0 where it names none. Its values are numbered from 1.
 */
public final class zzew {
    private zzew() {
    }

    public static int zza(int number) {
        return number > 0 ? number : 0;
    }
}
