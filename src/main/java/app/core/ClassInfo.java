package app.core;

/**
 * The structure of a message class, as a ClassInfoFactory gives it.
 */
public interface ClassInfo {
}
