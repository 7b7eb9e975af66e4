package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for ML Kit's copy of Guava's ListMultimap (ML Kit is not served here): zzc gives the
 * values of a key, zzb wraps a collection of values for a key.
 */
public interface zzch {
    List zzc(Object key);

    Collection zzb(Object key, Collection values);
}
