/*
 * Read-only map backed by a flat array plus an entry count, which exposes its views through the
 * superclass hooks zza, zzd and zze.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzbx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzce;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcf;

public final class SmallImmutableMap extends zzce {

    public static final int EMPTY_SIZE;
    public final transient Object[] elements;
    public final transient int count;

    static {
        EMPTY_SIZE = 0;
        new SmallImmutableMap(0, new Object[0]);
    }

    @Override
    public final Object get(Object key) {
        Object value;
        Object[] entries = this.elements;
        int size = this.count;
        // A lookup succeeds only when the map holds exactly one entry, with the key at index 0 and
        // the value at index 1; a null key, a size other than 1 or an unequal key gives null.
        if (key == null || size != 1 || !entries[0].equals(key)) {
            value = null;
        } else {
            value = entries[1];
            // getClass() throws NullPointerException if the stored value is null.
            value.getClass();
        }
        return value == null ? null : value;
    }

    @Override
    public final int size() {
        return this.count;
    }

    public SmallImmutableMap(int count, Object[] elements) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final zzbx zza() {
        // Passes the backing array and count to ElementList with a first argument of 1, whereas
        // zze passes 0.
        return new ElementList(1, this.count, this.elements);
    }

    @Override
    public final zzcf zzd() {
        return new com.google.android.gms.internal.mlkit_vision_barcode.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(this, this.elements, this.count);
    }

    @Override
    public final zzcf zze() {
        return new com.google.android.gms.internal.mlkit_vision_barcode.D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(this, new ElementList(0, this.count, this.elements));
    }
}
