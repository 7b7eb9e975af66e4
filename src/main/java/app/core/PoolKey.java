package app.core;

/**
 * What a BytePool is asked for: an array of this size and class. Keys come from the pool's
 * keyPool and go back to it once used.
 */
public final class PoolKey {
    public int size;
    public Class<?> arrayClass;
}
