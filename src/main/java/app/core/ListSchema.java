package app.core;

/**
 * Freezes and merges the list fields of a message, each found at a raw field offset.
 */
public abstract class ListSchema {
    public abstract void makeImmutableListAt(long offset, Object message);

    public abstract void mergeListsAt(long offset, Object message, Object other);
}
