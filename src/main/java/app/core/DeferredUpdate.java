package app.core;

/** Shows an overlay (kind 3) once it may be shown. */
public final class DeferredUpdate {
    public final Object target;
    public final int kind;

    public DeferredUpdate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void apply() {
        ((QueueItem) target).show();
    }
}
