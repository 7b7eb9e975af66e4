package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcc;

/**
 * The keys (offset 0) or the values (offset 1) of an array that holds keys and values alternately,
 * as a list: element i is at slot 2i + offset.
 */
public final class ElementList extends zzcc {
    public final int offset;
    public final int count;
    public final transient Object[] alternating;

    public ElementList(int offset, int count, Object[] alternating) {
        this.offset = offset;
        this.count = count;
        this.alternating = alternating;
    }

    @Override
    public final Object get(int index) {
        zzf.zza(index, count, "index");
        return alternating[index * 2 + offset];
    }

    @Override
    public final int size() {
        return count;
    }
}
