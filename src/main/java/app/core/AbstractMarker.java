/*
 * Empty abstract base type that declares no fields, methods or behavior.
 */
package app.core;

public abstract class AbstractMarker {
}
