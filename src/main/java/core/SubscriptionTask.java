package core;

import com.velvetro.eye.monitoring.VideoManagerService;

/**
 * Kind 0: the account's plan changed while the camera runs; the camera's signaling session starts
 * again, so the plan's limits apply to it.
 */
public final class SubscriptionTask implements Runnable {
    public final VideoManagerService service;
    public final boolean premium;
    public final int kind;

    public SubscriptionTask(VideoManagerService service, boolean premium, int kind) {
        this.service = service;
        this.premium = premium;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!service.stopped) {
            service.restartStream();
        }
    }
}
