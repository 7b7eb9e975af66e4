/*
 * Main-thread handler that finishes a LoaderTask once a result message arrives. It calls the
 * dispatcher's cancelled hook or its load-complete hook, depending on the task's cancelled flag,
 * and then releases any thread waiting on the done latch.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TaskResultHandler
extends Handler {
    public TaskResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
        TaskPayload taskPayload = (TaskPayload) message.obj;
        int what = message.what;
        // Only results (what == 1) need handling; progress messages are ignored.
        if (what == 1) {
            LoaderTask task = taskPayload.task;
            Object result = taskPayload.results[0];
            // Only the first element of results is passed on. countDown sits in finally, so
            // waiters on done are released even if the dispatcher throws. status becomes 3 only
            // when the call returns normally, after the latch is released.
            if (task.cancelled.get()) {
                try {
                    task.dispatcher.dispatchOnCancelled(task, result);
                }
                finally {
                    task.done.countDown();
                }
            } else {
                try {
                    task.dispatcher.dispatchOnLoadComplete(task, result);
                }
                finally {
                    task.done.countDown();
                }
            }
            // finished
            task.status = 3;
        }
    }
}
