/*
 * Bridges a Play services callback that delivers a Status and an int to a TaskCompletionSource.
 * TaskUtil completes the task with the int, boxed as an Integer, when the status is successful,
 * and otherwise fails it with an ApiException built from the status.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusIntCallback
extends zzd {
    public final TaskCompletionSource callback;

    public StatusIntCallback(TaskCompletionSource callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void zzb(Status status, int value) {
        TaskUtil.setResultOrApiException(status, Integer.valueOf(value), this.callback);
    }
}
