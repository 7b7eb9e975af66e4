package com.google.android.gms.internal.auth;

import java.util.List;

/**
 * Stand-in for the protobuf-lite LazyStringList copied into Play services auth (not served here):
 * zze gives a read-only view of the list.
 */
public interface zzfa extends List {
    List zze();
}
