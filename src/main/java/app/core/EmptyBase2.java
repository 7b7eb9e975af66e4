/*
 * Abstract base declaring no members; subclasses inherit only from Object.
 */
package app.core;

public abstract class EmptyBase2 {
}
