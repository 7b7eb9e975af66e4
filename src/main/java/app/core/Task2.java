/*
 * Abstract base whose subclasses supply their work through a no-argument perform method.
 */
package app.core;

public abstract class Task2 {

    public abstract void perform();
}
