package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

/**
 * Stand-in for the Play Billing library's copy of Guava's Iterables (not served here): zza gives
 * the first element, or the given default when there is none.
 */
public final class zzz {
    private zzz() {
    }

    public static Object zza(Iterable items, Object defaultValue) {
        Iterator it = items.iterator();
        return it.hasNext() ? it.next() : defaultValue;
    }
}
