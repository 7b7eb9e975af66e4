package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings kept by section: each section's name maps to its key-value pairs. ProxyHandler looks a
 * key up in one section.
 */
public final class ConfigCache {
    public final Map<String, Map<String, String>> entries = new ConcurrentHashMap<>();

    public void put(String section, String key, String value) {
        entries.computeIfAbsent(section, s -> new ConcurrentHashMap<>()).put(key, value);
    }
}
