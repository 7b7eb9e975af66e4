package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the builder of Tink's KeysetInfo as copied into Firebase Auth (not served here):
 * zzb sets the primary key id, zza adds the info of a key, zzk builds the keyset info.
 */
public final class zzla {
    private int primaryKeyId;
    private final List keyInfo = new ArrayList();

    public final zzla zza(zzlc info) {
        keyInfo.add(info);
        return this;
    }

    public final zzla zzb(int primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
        return this;
    }

    public final Object zzk() {
        return new zzld(primaryKeyId, keyInfo);
    }
}
