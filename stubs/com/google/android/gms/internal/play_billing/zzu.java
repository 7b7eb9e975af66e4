package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing library's copy of Guava's ImmutableList (not served here): zzk
 * copies a list read-only, zzl is the empty list.
 */
public final class zzu {
    private zzu() {
    }

    public static List zzk(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }

    public static List zzl() {
        return Collections.emptyList();
    }
}
