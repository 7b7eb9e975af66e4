package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Play services measurement flag accessor (not served here). No flag service runs
 * here, so zze gives the flag's value when unset: off.
 */
public final class zznv {
    private zznv() {
    }

    public static boolean zze() {
        return false;
    }
}
