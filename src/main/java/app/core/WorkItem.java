package app.core;

import androidx.work.WorkRequest;

/**
 * A one-time work request, with the id, spec and tags its builder held.
 */
public final class WorkItem extends WorkRequest {
    public WorkItem(WorkerBuilder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }
}
