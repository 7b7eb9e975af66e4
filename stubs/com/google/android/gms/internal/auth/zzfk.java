package com.google.android.gms.internal.auth;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the protobuf-lite MapFieldLite copied into Play services auth (not served here):
 * zze tells whether the map may still change, zzb gives a changeable copy, zzd adds the entries of
 * another map.
 */
public final class zzfk extends LinkedHashMap {
    public zzfk() {
    }

    private zzfk(Map entries) {
        super(entries);
    }

    /** Nothing here freezes a map, so it may always change. */
    public final boolean zze() {
        return true;
    }

    public final zzfk zzb() {
        return isEmpty() ? new zzfk() : new zzfk(this);
    }

    public final void zzd(zzfk other) {
        if (!other.isEmpty()) {
            putAll(other);
        }
    }
}
