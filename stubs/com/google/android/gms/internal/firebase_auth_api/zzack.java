package com.google.android.gms.internal.firebase_auth_api;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for the protobuf-lite UnmodifiableLazyStringList copied into Firebase Auth (not served
 * here): a read-only view of a string list; zza gives the list it views.
 */
public final class zzack extends AbstractList {
    private final List list;

    public zzack(List list) {
        this.list = list;
    }

    public static List zza(zzack view) {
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
