package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Stand-in for the protobuf-lite LazyStringList copied into Play services measurement (not served
 * here): zze gives a read-only view of the list.
 */
public interface zzkt extends List {
    List zze();
}
