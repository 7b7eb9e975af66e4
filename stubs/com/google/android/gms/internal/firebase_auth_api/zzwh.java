package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

/**
 * Stand-in for a Firebase Auth response that lists items (firebase-auth is not served here): the
 * users of an account lookup or the sign-in methods of an email, zzb.
 */
public final class zzwh {
    private final List items;

    public zzwh(List items) {
        this.items = items;
    }

    public final List zzb() {
        return items;
    }
}
