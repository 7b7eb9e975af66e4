package androidx.work.impl.utils;

import androidx.work.Logger;

/**
 * Fires when the timeout registered under key expires.
 */
public final class TimeoutTask implements Runnable {

    public final WorkTimer owner;
    public final String key;

    public TimeoutTask(WorkTimer owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        WorkTimer owner = this.owner;
        String uuid = this.key;
        // Both maps change under owner.lock, so removing the timer and its listener is one step.
        synchronized (owner.mLock) {
            Runnable removed = owner.mTimerMap.remove(uuid);

            // A missing entry means the key was already marked complete. Then nothing is cancelled
            // and only a debug line is logged.
            if (removed != null)
            {
                WorkTimer.TimeLimitExceededListener listener = owner.mListeners.remove(uuid);
                if (listener != null) {
                    // The listener (systemalarm's DelayMetCommandHandler) logs "Exceeded time limits on
                    // execution for %s" and stops the work itself.
                    // The worker is cancelled only when both the timer and its listener were still
                    // registered.
                    listener.onTimeLimitExceeded(uuid);
                }
            }
            else
            {
                Logger logger = Logger.get();
                logger.debug("WorkTimer", String.format("Timer with %s is already marked as complete.", uuid));
            }
        }
    }
}
