package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Receives the status of a common Play services call and completes resultSource with it.
 */
public final class CommonResultHolder extends CommonCallbacksStub {
    public final TaskCompletionSource resultSource;

    public CommonResultHolder(TaskCompletionSource resultSource) {
        this.resultSource = resultSource;
    }
}
