package app.core;

import android.os.Handler;

/**
 * Feeds a service's lifecycle events to its registry (as androidx's ServiceLifecycleDispatcher
 * does): each event is posted to the front of the main queue, and a still-pending earlier event
 * is handled first, so events arrive once each and in order.
 */
public final class JobQueue {
    public final LifecycleStateRegistry registry;
    public final Handler handler = new Handler();
    public PendingEvent pending;

    public JobQueue(LifecycleOwner owner) {
        this.registry = new LifecycleStateRegistry(owner);
    }

    public void dispatchEvent(LifecycleEvent event) {
        if (pending != null) {
            pending.run();
        }
        pending = new PendingEvent(registry, event);
        handler.postAtFrontOfQueue(pending);
    }

    /**
     * One posted event; it reaches the registry at most once.
     */
    public static final class PendingEvent implements Runnable {
        public final LifecycleStateRegistry registry;
        public final LifecycleEvent event;
        public boolean done;

        public PendingEvent(LifecycleStateRegistry registry, LifecycleEvent event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!done) {
                registry.handleLifecycleEvent(event);
                done = true;
            }
        }
    }
}
