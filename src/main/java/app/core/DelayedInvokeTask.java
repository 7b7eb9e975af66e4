package app.core;

/**
 * Builds one request and passes that same object both to dispatch and to the TimedTask.
 */
public final class DelayedInvokeTask implements Runnable {

    public final ResultDispatcher host;
    public final long timestampMicros;

    @Override
    public final void run() {
        final ResultDispatcher host = this.host;
        final long timestampMicros = this.timestampMicros;
        int sdkVersion = BuildInfo.SDK_INT;
        // Fails with ClassCastException unless the owner's activity is an AdController.
        AdController ad = (AdController) host.callback.owner.activity;
        LoadRequest request = ad.createRequest();
        ad.dispatch(request, 1010, new TimedTask(2, timestampMicros, request));
    }

    public DelayedInvokeTask(ResultDispatcher host, long timestampMicros) {
        this.host = host;
        this.timestampMicros = timestampMicros;
    }
}
