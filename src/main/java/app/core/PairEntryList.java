/*
 * List whose entries are built anew on each get as immutable key/value pairs read from the wrapped
 * map's array, so the list stores nothing of its own and cannot be modified through these entries.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzf;
import com.google.android.gms.internal.mlkit_vision_common.zzp;

import java.util.AbstractMap;

/** Views the map's alternating key/value array as a list of entries. */
public final class PairEntryList
    extends zzp {

    @Override
    public final int size() {
        return data.g;
    }

    @Override
    public final Object get(int index) {
        zzf.zza(index, data.g, "index");
        com.google.android.gms.internal.mlkit_vision_common.RegularImmutableMap map = data;

        // Entry i reads slots 2i and 2i+1, so index 3 reads slots 6 and 7; each getClass call
        // throws NullPointerException on a null slot.
        Object key = map.f[index * 2];
        key.getClass();
        Object value = map.f[(index * 2) + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    public final com.google.android.gms.internal.mlkit_vision_common.RegularImmutableMap data;

    public PairEntryList(com.google.android.gms.internal.mlkit_vision_common.RegularImmutableMap map) {
        this.data = map;
    }
}
