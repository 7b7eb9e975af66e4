package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the protobuf-lite LazyStringArrayList copied into Play services measurement (not
 * served here): a growable list of strings whose zze gives a read-only view.
 */
public final class zzks extends ArrayList implements zzkt {
    public zzks(int capacity) {
        super(capacity);
    }

    @Override
    public List zze() {
        return new zzms(this);
    }
}
