/*
 * Abstract class with no members; it adds no state or behaviour.
 */
package app.core;

public abstract class Placeholder {

}
