package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Play services measurement flag accessor (not served here). No flag service runs
 * here, so each flag gives its value when unset: off.
 */
public final class zznp {
    private zznp() {
    }

    public static boolean zzm() {
        return false;
    }

    public static boolean zzn() {
        return false;
    }

    public static boolean zzs() {
        return false;
    }
}
