/*
 * Base for handlers that must implement onExecute; onCancel does nothing unless overridden.
 */
package app.core;

public abstract class AbstractLifecycleHandler
{
    public abstract void onExecute();

    public void onCancel() {
    }
}
