package app.core;

import java.util.LinkedHashMap;

/**
 * Collects the entries of a ChannelMap; a key put twice keeps its last value.
 */
public final class ChannelMapBuilder {
    private final LinkedHashMap map;

    public ChannelMapBuilder(int expectedSize) {
        this.map = new LinkedHashMap(expectedSize);
    }

    public final ChannelMapBuilder put(Object key, Object value) {
        map.put(key, value);
        return this;
    }

    public final ChannelMap build() {
        return new ChannelMap(new LinkedHashMap(map));
    }
}
