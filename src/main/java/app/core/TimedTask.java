/*
 * Abstract job that holds a timestamp and an execute method subclasses must supply.
 */
package app.core;

public abstract class TimedTask extends BaseJob {
    public long timestamp;

    public abstract void execute();
}
