package app.core;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A map view of a multimap: each key with the collection of its values, read from delegate.
 */
public final class WrappedMap extends AbstractMap {
    public final Map delegate;

    public WrappedMap(Map delegate) {
        this.delegate = delegate;
    }

    @Override
    public Set entrySet() {
        return delegate.entrySet();
    }
}
