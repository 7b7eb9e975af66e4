/*
 * Turns a Status callback into the outcome of a TaskCompletionSource.
 */
package app.core;

import com.google.android.gms.common.internal.ApiExceptionUtil;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;

public final class StatusResultCallback extends IStatusCallback.Stub {
	public final TaskCompletionSource callback;

	public StatusResultCallback(TaskCompletionSource callback) {
		super();
		this.callback = callback;
	}

	/**
	 * A callback for {@link Status}-returning calls.
	 */
	@Override
	public final void onResult(Status status) {
		// Status code 6 always fails the task with an exception built from the status. Every other
		// code goes to TaskUtil, which completes the task with a result on success or fails it
		// with an ApiException otherwise.
		if (status.getStatusCode() == 6) {
				callback.setException(ApiExceptionUtil.fromStatus(status));
		} else {
			TaskUtil.setResultOrApiException(status, callback);
		}
	}
}
