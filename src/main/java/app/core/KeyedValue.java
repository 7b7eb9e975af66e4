package app.core;

/**
 * A value known by its key: AbstractKeyedValue compares, hashes and prints such values by the key
 * alone.
 */
public interface KeyedValue {
    Object getKey();
}
