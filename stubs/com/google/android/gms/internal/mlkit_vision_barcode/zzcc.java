package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stand-in for ML Kit's copy of Guava's ImmutableList (ML Kit is not served here): subclasses give
 * size and get, and the iterator walks the indices.
 */
public abstract class zzcc extends zzbx {
    public abstract Object get(int index);

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < size();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get(next++);
            }
        };
    }
}
