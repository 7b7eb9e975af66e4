/*
 * Implements ProgressUpdater by writing progress rows into the WorkDatabase on the task executor's
 * background thread. It hands the caller a future right away, and that future completes after the
 * write.
 */
package app.core;

import java.util.UUID;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.model.WorkProgress;
import androidx.work.ProgressUpdater;
import androidx.work.Logger;
import androidx.work.Data;
import android.content.Context;
import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater implements ProgressUpdater {
    public static final int INITIAL_VALUE;
    public final WorkDatabase database;
    public final TaskExecutor taskExecutor;

    static {
        INITIAL_VALUE = 0;
        Logger.tagWithPrefix("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.database = workDatabase;
        this.taskExecutor = taskExecutor;
    }

    /** Stores a running work's progress, on the task executor; the future completes once it is stored. */
    @Override
    public final ListenableFuture<Void> updateProgress(Context context, UUID id, Data data) {
        // The future is returned before the background write runs, so callers must wait on it to
        // know the row is stored.
        SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.executeOnBackgroundThread(() -> {
            try {
                // The work id is stored in its string form. Any failure from the DAO goes into the
                // future as its exception instead of being thrown to the caller.
                database.workProgressDao().insert(new WorkProgress(id.toString(), data));
                future.set(null);
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }
}
