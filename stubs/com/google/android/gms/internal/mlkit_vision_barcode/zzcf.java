package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.Set;

/**
 * Stand-in for ML Kit's copy of Guava's ImmutableSet (ML Kit is not served here).
 */
public abstract class zzcf extends zzbx implements Set {
}
