package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.AbstractCollection;

/**
 * Stand-in for ML Kit's copy of Guava's ImmutableCollection (ML Kit is not served here).
 */
public abstract class zzbx extends AbstractCollection {
}
