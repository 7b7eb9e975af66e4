/*
 * Lazily builds a map and its key set through subclass factories and caches each in a transient
 * field on first access. Equality and hashing go through the map from zzp, so two instances are
 * equal when their maps are.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class CachedMapView
    implements zzcp {

    
    @CheckForNull
    private transient Map cachedMap;

    
    @CheckForNull
    private transient Set cachedKeySet;

    public abstract Map createMap();

    public abstract Set createKeySet();

    @Override
    public final boolean equals(@CheckForNull Object other) {
        return other == this || ((other instanceof zzcp) && zzp().equals(((zzcp) other).zzp()));
    }

    @Override
    public final int hashCode() {
        return zzp().hashCode();
    }

    @Override
    public final String toString() {
        // Assumes createMap returned a WrappedMap and prints its delegate; any other map type
        // throws ClassCastException here.
        return ((WrappedMap) zzp()).delegate.toString();
    }

    @Override
    public final Map zzp() {
        Map map = cachedMap;
        if (map == null) {
            map = createMap();
            cachedMap = map;
        }
        return map;
    }

    @Override
    public final Set zzq() {
        Set s = cachedKeySet;
        if (s == null) {
            s = createKeySet();
            cachedKeySet = s;
        }
        return s;
    }

}
