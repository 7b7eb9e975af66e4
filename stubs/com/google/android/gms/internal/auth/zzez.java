package com.google.android.gms.internal.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the protobuf-lite LazyStringArrayList copied into Play services auth (not served
 * here): a growable list of strings whose zze gives a read-only view.
 */
public final class zzez extends ArrayList implements zzfa {
    public zzez(int capacity) {
        super(capacity);
    }

    @Override
    public List zze() {
        return new zzgu(this);
    }
}
