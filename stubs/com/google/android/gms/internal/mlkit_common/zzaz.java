package com.google.android.gms.internal.mlkit_common;

import java.util.ListIterator;

/**
 * Stand-in for ML Kit's copy of Guava's UnmodifiableListIterator (ML Kit is not served here): a
 * list iterator that refuses every change.
 */
public abstract class zzaz implements ListIterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }
}
