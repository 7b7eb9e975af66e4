package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Auth's copy of Guava's ImmutableList (firebase-auth is not served here):
 * zzg is the empty list.
 */
public final class zzal {
    private zzal() {
    }

    public static List zzg() {
        return Collections.emptyList();
    }
}
