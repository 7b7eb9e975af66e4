package app.core;

/**
 * A reading taken at one time, kept with its timestamp.
 */
public interface Reading {
}
