package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.internal.auth.zzgu;

import java.util.List;

/**
 * Stand-in for the protobuf-lite UnmodifiableLazyStringList copied into Firebase Auth (not served
 * here): the read-only string list view of Play services auth's copy (zzgu); zza gives the list.
 */
public final class zzack extends zzgu {
    public zzack(List list) {
        super(list);
    }
}
