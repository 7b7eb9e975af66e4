/*
 * Declares an abstract CharSequence type that implements none of the interface's methods itself.
 */
package app.core;

public abstract class BaseCharSequence implements CharSequence {
}
