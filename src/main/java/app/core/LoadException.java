/*
 * Declares a checked exception type with no fields and no extra constructors.
 */
package app.core;

public final class LoadException extends Exception {
}
