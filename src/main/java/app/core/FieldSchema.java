package app.core;

/**
 * Freezes and merges the list fields of a message, each found at a raw field offset.
 */
public abstract class FieldSchema {
    public abstract void makeImmutable(long offset, Object message);

    public abstract void mergeFrom(long offset, Object message, Object other);
}
