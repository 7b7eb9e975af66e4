package app.core;

/**
 * The builder of a one-time work request for a worker class.
 */
public final class WorkerBuilder extends WorkRequestBuilder {
    public WorkerBuilder(Class workerClass) {
        super(workerClass);
    }
}
