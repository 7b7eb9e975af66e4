/*
 * Declares an empty abstract class that has no fields, constructors or methods of its own.
 */
package app.core;

public abstract class AbstractBase {
}
