package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Carries the task of one account-transfer call; its callbacks complete callback.
 */
public class BaseActivityHelper {
    public final TaskCompletionSource callback;

    public BaseActivityHelper(TaskCompletionSource callback) {
        this.callback = callback;
    }
}
