package app.core;

/**
 * Marks a message list that keeps its primitive elements unboxed; such a list is frozen and copied
 * in place of being wrapped.
 */
public interface MutableList {
}
