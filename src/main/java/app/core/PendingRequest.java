package app.core;

import java.util.concurrent.CountDownLatch;

/** Counts down the deletions still running; maxProgress is how many were asked for. */
public final class PendingRequest extends CountDownLatch {
    public final int maxProgress;

    public PendingRequest(int count) {
        super(count);
        this.maxProgress = count;
    }
}
