package app.core;

/**
 * Fires when the timeout registered under key expires.
 */
public final class TimeoutTask implements Runnable {

    public final TimeoutManager owner;
    public final String key;

    public TimeoutTask(TimeoutManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        TimeoutManager owner = this.owner;
        String uuid = this.key;
        // Both maps change under owner.lock, so removing the timer and its listener is one step.
        synchronized (owner.lock) {
            TimeoutTask removed = (TimeoutTask) owner.timeouts.remove(uuid);

            // A missing entry means the key was already marked complete. Then nothing is cancelled
            // and only a debug line is logged.
            if (removed != null)
            {
                Marker7 listener = (Marker7) owner.markers.remove(uuid);
                if (listener != null) {
                    TimedWorker worker = (TimedWorker) listener;
                    SignInCallback logger = SignInCallback.getInstance();
                    int timeoutCode = TimedWorker.timeoutCode;
                    String.format("Exceeded time limits on execution for %s", uuid);
                    logger.logDebug();
                    // The worker is cancelled only when both the timer and its listener were still
                    // registered.
                    worker.cancel();
                }
            }
            else
            {
                SignInCallback logger = SignInCallback.getInstance();
                String.format("Timer with %s is already marked as complete.", uuid);
                logger.logDebug();
            }
        }
    }
}
