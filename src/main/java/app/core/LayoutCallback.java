package app.core;

/** Runs once a view has been laid out: kind 1 applies a DeferredUpdate, kind 0 another callback. */
public final class LayoutCallback {
    public final Object target;
    public final int kind;

    public LayoutCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void invoke() {
        if (kind == 1) {
            ((DeferredUpdate) target).apply();
        } else {
            ((LayoutCallback) target).invoke();
        }
    }
}
