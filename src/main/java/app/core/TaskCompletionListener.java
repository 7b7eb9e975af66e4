package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the outcome of the task a TaskRunner's callable returned on to the runner's listener.
 */
public final class TaskCompletionListener implements OnCompleteListener {
    public final TaskRunner runner;

    public TaskCompletionListener(TaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isCanceled()) {
            runner.listener.trySetException(new DataException("Task was cancelled"));
        } else if (task.isSuccessful()) {
            runner.listener.setResult(task.getResult());
        } else {
            runner.listener.setException(task.getException());
        }
    }
}
