package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Tink's KeysetInfo as copied into Firebase Auth (not served here): the primary key
 * id and the info of each key. zza starts a builder.
 */
public final class zzld {
    public final int primaryKeyId;
    public final List keyInfo;

    zzld(int primaryKeyId, List keyInfo) {
        this.primaryKeyId = primaryKeyId;
        this.keyInfo = Collections.unmodifiableList(new ArrayList(keyInfo));
    }

    public static zzla zza() {
        return new zzla();
    }
}
