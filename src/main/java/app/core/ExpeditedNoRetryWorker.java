/*
 * A BaseWorker built from an AnalyticsHost2 whose isRetryable always answers false.
 */
package app.core;

public final class ExpeditedNoRetryWorker extends BaseWorker {
    public ExpeditedNoRetryWorker(AnalyticsHost2 analyticsHost2) {
        super(analyticsHost2);
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }
}
