package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Carries the task of one account-transfer call; its callbacks complete callback.
 */
public class BaseActivityHelper {
    public final TaskCompletionSource callback;
    /** The service method the call runs (0 where the caller hands in the task). */
    public final int methodKey;

    public BaseActivityHelper(TaskCompletionSource callback) {
        this.callback = callback;
        this.methodKey = 0;
    }

    /** A call of the given service method, with a task of its own for its result. */
    public BaseActivityHelper(int methodKey) {
        this.callback = new TaskCompletionSource();
        this.methodKey = methodKey;
    }
}
