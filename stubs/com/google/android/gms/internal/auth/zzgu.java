package com.google.android.gms.internal.auth;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for the protobuf-lite UnmodifiableLazyStringList copied into Play services auth (not
 * served here): a read-only view of a string list; zza gives the list it views.
 */
public class zzgu extends AbstractList {
    private final List list;

    public zzgu(List list) {
        this.list = list;
    }

    public static List zza(zzgu view) {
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
