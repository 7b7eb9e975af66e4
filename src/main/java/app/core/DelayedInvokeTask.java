/*
 * Runnable that reaches an ActivityHost through the dispatcher's callback handler and sends it
 * event 1010, carrying a TimedEvent with the stored timestamp.
 */
package app.core;

public final class DelayedInvokeTask implements Runnable {

    public final ResultDispatcher host;
    public final long timestampMicros;

    @Override
    public final void run() {
        final ResultDispatcher host = this.host;
        final long timestampMicros = this.timestampMicros;
        int sdkVersion = BuildInfo.SDK_INT;
        // Fails with ClassCastException unless the listener's target is an ActivityHost.
        ActivityHost ad = (ActivityHost) host.callback.handler.target;
        // The request is built from the host's current reading period, which must be a CacheKey.
        LoadRequest request = ad.createEventTime((CacheKey) ad.queueTracker.readingPeriod);
        ad.sendEvent(request, 1010, new TimedEvent(2, timestampMicros, request));
    }

    public DelayedInvokeTask(ResultDispatcher host, long timestampMicros) {
        this.host = host;
        this.timestampMicros = timestampMicros;
    }
}
