package app.core;

/**
 * Turns a stored value into the value a list view gives.
 */
public interface ValueConverter {
    Object convert(Object value);
}
