package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tink's Keyset as copied into Firebase Auth (not served here): zzb is the id of the
 * primary key, zzg the keys.
 */
public final class zzky {
    private final int primaryKeyId;
    private final List keys;

    public zzky(int primaryKeyId, List keys) {
        this.primaryKeyId = primaryKeyId;
        this.keys = new ArrayList(keys);
    }

    public final int zzb() {
        return primaryKeyId;
    }

    public final List zzg() {
        return keys;
    }
}
