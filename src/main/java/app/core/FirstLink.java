package app.core;

/**
 * The first of the links an AbstractKeyedValue keeps to the structure holding it (with SecondLink
 * and its KeyType); they are transient, so a serialized value drops them.
 */
public interface FirstLink {
}
