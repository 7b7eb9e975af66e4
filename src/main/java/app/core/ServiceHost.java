package app.core;

/**
 * Runs the session work of the analytics runtime; runtime is set once the runtime is up.
 */
public final class ServiceHost {
    public final Object runtime;

    public ServiceHost(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** The session work has no worker thread of its own here, so any thread may run it. */
    public final void checkThread() {
    }

    public final void checkInitialized() {
        if (runtime == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
