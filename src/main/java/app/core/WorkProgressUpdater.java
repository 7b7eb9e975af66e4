package app.core;

import androidx.work.impl.WorkDatabase;

/**
 * Holds the work database and task executor used to record work progress. INITIAL_VALUE is 0.
 */
public final class WorkProgressUpdater implements ProgressUpdater {
    public static final int INITIAL_VALUE;
    public final WorkDatabase database;
    public final TaskExecutor taskExecutor;

    static {
        INITIAL_VALUE = 0;
        Logger.makeLogTag("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.database = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
