package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A multimap kept as a map from each key to the list of its values. zzh gives a key's values,
 * creating the list on first use, and zzi stores a list as the values of a key.
 */
public abstract class MultimapBase extends CachedMapView {
    public final Map map;

    public MultimapBase(Map map) {
        this.map = map;
    }

    public Collection zzh(Object key) {
        Collection values = (Collection) map.get(key);
        return values != null ? values : zzi(key, new ArrayList(), null);
    }

    /** The parent collection, which a view over a sublist would write through, is not used here. */
    public final Collection zzi(Object key, List values, Collection parent) {
        map.put(key, values);
        return values;
    }

    @Override
    public Map createMap() {
        return new WrappedMap(map);
    }

    @Override
    public Set createKeySet() {
        return map.keySet();
    }
}
