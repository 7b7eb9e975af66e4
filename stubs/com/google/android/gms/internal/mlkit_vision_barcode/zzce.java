package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

/**
 * Stand-in for ML Kit's copy of Guava's ImmutableMap (ML Kit is not served here): subclasses give
 * the values (zza), the entries (zzd) and the keys (zze).
 */
public abstract class zzce extends AbstractMap {
    public abstract zzbx zza();

    public abstract zzcf zzd();

    public abstract zzcf zze();

    @Override
    public Set entrySet() {
        return zzd();
    }

    @Override
    public Set keySet() {
        return zze();
    }

    @Override
    public Collection values() {
        return zza();
    }
}
