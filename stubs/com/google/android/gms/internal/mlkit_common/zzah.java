package com.google.android.gms.internal.mlkit_common;

/**
 * Stand-in for ML Kit's copy of Guava's ImmutableCollection.Builder (ML Kit is not served here):
 * subclasses collect elements through add.
 */
public abstract class zzah {
    public abstract zzah add(Object element);
}
