/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package app.core;

public abstract class AbstractBase3 {
}
