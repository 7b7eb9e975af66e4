package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Schedules transport events on its executor: the event's backend prepares it, the store keeps it
 * (while held) and the upload is scheduled (EventTask kind 0, DispatchTask).
 */
public final class EventScheduler extends EventPipeline {
    public static final Logger logger = Logger.getLogger("DefaultScheduler");

    public final Map<String, Backend> backendRegistry = new HashMap<>();
    public final ListenerSource listenerSource;
    public final Executor executor;

    public EventScheduler(Executor executor, EventStore store, UploadScheduler scheduler) {
        super(store, scheduler);
        this.executor = executor;
        this.listenerSource = store;
    }

    public void schedule(SchedulingRequest request, PreparedEvent event, TaskCallback callback) {
        executor.execute(new EventTask(this, request, callback, event, 0));
    }
}
