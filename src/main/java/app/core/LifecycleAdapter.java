/*
 * Implements DestroyListener with a final onDestroy that does nothing, so subclasses cannot
 * override it.
 */
package app.core;

public abstract class LifecycleAdapter implements DestroyListener {
    @Override
    public final void onDestroy() {
    }
}
