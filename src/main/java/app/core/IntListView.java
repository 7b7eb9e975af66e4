package app.core;

/**
 * A list of ints, as a protocol message's repeated int field keeps them.
 */
public interface IntListView {
}
