/*
 * Marker interface with no members beyond making implementations Cloneable.
 */
package app.core;

public interface Call extends Cloneable {
}
