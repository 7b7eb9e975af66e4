/*
 * Narrows the map-backed multimap base to lists for the zzch interface: lookups cast the inherited
 * zzh result to List, and zzb forwards its collection as a List to zzi with null.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzch;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class BarcodeMultimapBase extends MultimapBase implements zzch {
    public BarcodeMultimapBase(Map backingMap) {
        super(backingMap);
    }

    @Override
    public final List zzc(Object obj) {
        return (List) super.zzh(obj);
    }

    @Override
    public final Collection zzb(Object obj, Collection collection) {
        return zzi(obj, (List) collection, null);
    }
}
