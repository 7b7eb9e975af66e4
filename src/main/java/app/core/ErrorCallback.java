package app.core;

/** Run when a store request times out: its listener gets SERVICE_TIMEOUT. */
public final class ErrorCallback implements Runnable {
    public final Object listener;
    public final int kind;

    public ErrorCallback(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24:
                ((CallbackDispatcher) listener).onAcknowledged(BillingResult.SERVICE_TIMEOUT);
                return;
        }
    }
}
