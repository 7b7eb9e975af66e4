/*
 * Runs a Callable and settles a TaskCompletionSource from it, with mode choosing how. In mode 0
 * the callable must return a Task, and a TaskCompletionListener is attached to it on the main
 * thread. In any other mode, the callable's return value becomes the result.
 */
package app.core;


import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Callable;

public final class TaskRunner implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource listener;
    public final int mode;

    public TaskRunner(Callable callable, TaskCompletionSource listener, int mode) {
        this.mode = mode;
        this.callable = callable;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    Task status = (Task) this.callable.call();
                    TaskCompletionListener completionListener = new TaskCompletionListener(this);
                    Task task = (Task) status;
                    task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completionListener);
                } catch (Exception e) {
                    // An exception from call, from the cast to Task, or from registering the
                    // listener fails the source directly.
                    this.listener.setException(e);
                }
                return;
        }
        Callable callable = this.callable;
        TaskCompletionSource callback3 = this.listener;
        Object call;
        try {
            call = callable.call();
        } catch (DataException e) {
            callback3.setException(e);
            return;
        } catch (Exception e) {
            callback3.setException(new DataException("Internal error has occurred when executing ML Kit tasks", e));
            return;
        }
        // A result is set only when call returned without throwing.
        callback3.setResult(call);
    }

}
