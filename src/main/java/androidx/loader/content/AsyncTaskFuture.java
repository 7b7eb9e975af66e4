/*
 * Wraps a ModernAsyncTask's Callable in a FutureTask so that, when the computation ends or is
 * cancelled, the value reaches the owner's postResult, but only while mTaskInvoked is still false.
 * A failure inside the callable is rethrown as a RuntimeException carrying its cause.
 */
package androidx.loader.content;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class AsyncTaskFuture extends FutureTask {

    public final ModernAsyncTask owner;

    public AsyncTaskFuture(ModernAsyncTask owner, Callable callable) {
        super(callable);
        this.owner = owner;
    }

    @Override
    public void done() {
        try {
            Object object = get();
            ModernAsyncTask asyncTaskOwner = this.owner;
            if (!asyncTaskOwner.mTaskInvoked.get()) {
                asyncTaskOwner.postResult(object);
            }
        } catch (InterruptedException i) {
            // Interrupted while waiting; nothing is posted.
        } catch (ExecutionException j) {
            throw new RuntimeException("An error occurred while executing doInBackground()",
                    j.getCause());
        } catch (CancellationException k) {
            // A cancelled future has no value, so null is posted under the same mTaskInvoked
            // check.
            ModernAsyncTask asyncTaskOwner = this.owner;
            if (!asyncTaskOwner.mTaskInvoked.get()) {
                asyncTaskOwner.postResult(null);
            }
        } catch (Throwable l) {
            throw new RuntimeException("An error occurred while executing doInBackground()", l);
        }
    }
}
