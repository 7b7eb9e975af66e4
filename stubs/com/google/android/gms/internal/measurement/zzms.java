package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.auth.zzgu;

import java.util.List;

/**
 * Stand-in for the protobuf-lite UnmodifiableLazyStringList copied into Play services
 * measurement (not served here): the read-only string list view of Play services auth's copy
 * (zzgu); zza gives the list.
 */
public final class zzms extends zzgu {
    public zzms(List list) {
        super(list);
    }
}
