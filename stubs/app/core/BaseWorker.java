package app.core;

/**
 * Stand-in for the Google Analytics measurement component that ExpeditedNoRetryWorker extends: a
 * component of the host that says whether its work may be retried.
 */
public abstract class BaseWorker extends HostComponent {
    public BaseWorker(AnalyticsHost2 host) {
        super(host);
    }

    public abstract boolean isRetryable();
}
