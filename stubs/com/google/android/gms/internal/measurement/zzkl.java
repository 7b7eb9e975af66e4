package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Stand-in for the protobuf-lite ProtobufList copied into Play services measurement (not served
 * here): zzc tells whether the list may still change, zzb freezes it, zzd copies it with room for
 * the given number of elements.
 */
public interface zzkl extends List {
    void zzb();

    boolean zzc();

    zzkl zzd(int capacity);
}
