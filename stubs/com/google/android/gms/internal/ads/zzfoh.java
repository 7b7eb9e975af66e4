package com.google.android.gms.internal.ads;

import java.util.Iterator;

/**
 * Stand-in for the ads SDK's copy of Guava's UnmodifiableIterator (the ads SDK is not served here):
 * an iterator that refuses remove.
 */
public abstract class zzfoh implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
