/*
 * Abstract TimedTask subtype that adds no members of its own.
 */
package app.core;

public abstract class BaseTask extends TimedTask {
}
