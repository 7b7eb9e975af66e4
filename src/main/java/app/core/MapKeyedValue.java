package app.core;

/**
 * A keyed value held in a map under its key; AbstractKeyedValue.equals compares two of them by
 * their keys.
 */
public interface MapKeyedValue extends KeyedValue {
}
