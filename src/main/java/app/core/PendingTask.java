/*
 * Plain holder for one scheduled task's state: a fixed delay and repeat setting, an item list,
 * three status flags, a ScheduledFuture, a name and a tag.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

public final class PendingTask {
    public final long delayMillis;
    public final boolean repeating;
    public final ArrayList items;
    public boolean started;
    public boolean cancelled;
    public boolean finished;
    public ScheduledFuture timeoutFuture;
    public String name;
    public String tag;

    /**
     * The flags start false and items starts empty; timeoutFuture, name and tag stay null until
     * set.
     */
    public PendingTask(final long delayMillis, final boolean repeating) {
        this.started = false;
        this.cancelled = false;
        this.finished = false;
        this.delayMillis = delayMillis;
        this.repeating = repeating;
        this.items = new ArrayList();
    }
}
