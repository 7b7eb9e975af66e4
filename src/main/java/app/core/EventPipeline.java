package app.core;

/** Where scheduled transport events are stored, and what then schedules their upload. */
public class EventPipeline {
    public final EventStore store;
    public final UploadScheduler scheduler;

    public EventPipeline(EventStore store, UploadScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
