package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Play services measurement flag accessor (not served here). No flag service runs
 * here, so zzc gives the flag's value when unset: off.
 */
public final class zzpi {
    private zzpi() {
    }

    public static boolean zzc() {
        return false;
    }
}
