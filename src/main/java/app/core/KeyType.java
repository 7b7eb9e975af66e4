package app.core;

/**
 * The key of an AbstractKeyedValue. Keys are compared with equals and hashed with hashCode, so an
 * implementation defines both; toString is what the keyed value prints.
 */
public interface KeyType {
}
