/*
 * Holds one shared raw ConcurrentHashMap in a public static field.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();
}
