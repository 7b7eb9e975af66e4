package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for ML Kit's copy of Guava's Multimap (ML Kit is not served here): zzp is the map view
 * of keys to value collections, zzq its key set.
 */
public interface zzcp {
    Map zzp();

    Set zzq();
}
