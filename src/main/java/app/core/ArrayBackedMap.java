package app.core;

/**
 * The entries of a map kept in one array, keys and values alternately: size entries, with each key
 * at an even slot plus keyOffset and its value in the other slot of the pair.
 */
public final class ArrayBackedMap {
    public final Object[] keysAndValues;
    public final int keyOffset;
    public final int size;

    public ArrayBackedMap(Object[] keysAndValues, int keyOffset, int size) {
        this.keysAndValues = keysAndValues;
        this.keyOffset = keyOffset;
        this.size = size;
    }
}
