package app.core;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A read-only map in the order its entries were put into its ChannelMapBuilder.
 */
public final class ChannelMap extends AbstractMap implements ReadOnlyMap {
    private final Set entries;

    ChannelMap(LinkedHashMap map) {
        this.entries = Collections.unmodifiableMap(map).entrySet();
    }

    @Override
    public final Set entrySet() {
        return entries;
    }
}
