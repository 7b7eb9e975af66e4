package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the read helper of Play services measurement flags (not served here): zza runs a
 * read and gives its result.
 */
public final class zzhh {
    private zzhh() {
    }

    public static Object zza(zzhi read) {
        return read.zza();
    }
}
