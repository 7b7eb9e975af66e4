package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.Iterator;

/**
 * Stand-in for ML Kit's copy of the key set of Guava's RegularImmutableMap (ML Kit is not served
 * here): the keys of the map, in the order of the given list.
 */
public final class D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95 extends zzcf {
    private final zzce map;
    private final zzcc keys;

    public D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(zzce map, zzcc keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public Iterator iterator() {
        return keys.iterator();
    }

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public boolean contains(Object o) {
        return map.get(o) != null;
    }
}
