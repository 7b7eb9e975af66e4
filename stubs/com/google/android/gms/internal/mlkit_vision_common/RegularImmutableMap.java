package com.google.android.gms.internal.mlkit_vision_common;

/**
 * Stand-in for ML Kit's copy of Guava's RegularImmutableMap (ML Kit is not served here): f holds
 * keys and values alternately, g is the number of entries.
 */
public final class RegularImmutableMap {
    public final Object[] f;
    public final int g;

    public RegularImmutableMap(Object[] f, int g) {
        this.f = f;
        this.g = g;
    }
}
