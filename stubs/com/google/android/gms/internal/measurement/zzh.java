package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Stand-in for the argument checks of the measurement script interpreter of Play services (not
 * served here): zzh requires a command to get exactly the given number of arguments.
 */
public final class zzh {
    private zzh() {
    }

    public static void zzh(String command, int count, List arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(command + " operation requires " + count + " parameters found " + arguments.size());
        }
    }
}
