package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Play services measurement flag accessor (not served here). No flag service runs
 * here, so zzi gives the flag's value when unset: off.
 */
public final class zzpc {
    private zzpc() {
    }

    public static boolean zzi() {
        return false;
    }
}
