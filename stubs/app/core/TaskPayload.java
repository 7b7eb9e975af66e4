// Stand-in for ModernAsyncTask's private AsyncTaskResult, for the copy TaskResultHandler: the task a
// message is about and the results it carries.
package app.core;

public final class TaskPayload {
    public final LoaderTask task;
    public final Object[] results;

    public TaskPayload(LoaderTask task, Object... results) {
        this.task = task;
        this.results = results;
    }
}
