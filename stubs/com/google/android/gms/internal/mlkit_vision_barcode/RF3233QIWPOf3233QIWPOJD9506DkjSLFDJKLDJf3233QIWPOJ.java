/*
 * Gives the map's entries from an array of keys and values in alternating order. Equality is by
 * identity only, since this stub inherits no content-based equals for sets, unlike Guava's
 * ImmutableSet, which compares contents.
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stand-in for ML Kit's copy of the entry set of Guava's RegularImmutableMap (ML Kit is not served
 * here): the entries of an array holding keys and values alternately.
 */
public final class RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ extends zzcf {
    private final zzce map;
    private final Object[] alternating;
    private final int size;

    public RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(zzce map, Object[] alternating, int size) {
        this.map = map;
        this.alternating = alternating;
        this.size = size;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int i = next++;
                return new AbstractMap.SimpleImmutableEntry(alternating[2 * i], alternating[2 * i + 1]);
            }
        };
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof java.util.Map.Entry)) {
            return false;
        }
        java.util.Map.Entry entry = (java.util.Map.Entry) o;
        Object value = map.get(entry.getKey());
        return value != null && value.equals(entry.getValue());
    }
}
