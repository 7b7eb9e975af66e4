package com.google.firebase.analytics.connector.internal;

/**
 * Stand-in for the event checks of the Analytics connector (its internals are not served here):
 * zzk tells whether an event may be passed to the connector's listener: a non-empty name that is
 * not one of the reserved, underscore-prefixed names.
 */
public final class zzc {
    private zzc() {
    }

    public static boolean zzk(String name) {
        return name != null && !name.isEmpty() && !name.startsWith("_");
    }
}
