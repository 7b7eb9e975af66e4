package com.google.android.gms.internal.measurement;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for the protobuf-lite UnmodifiableLazyStringList copied into Play services measurement
 * (not served here): a read-only view of a string list; zza gives the list it views.
 */
public final class zzms extends AbstractList {
    private final List list;

    public zzms(List list) {
        this.list = list;
    }

    public static List zza(zzms view) {
        return view.list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
