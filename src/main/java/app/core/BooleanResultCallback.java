/*
 * Bridges a Play Services callback to a Task: zzb passes the Status and boolean to TaskUtil, which
 * completes the stored TaskCompletionSource either with the boolean or with an API exception.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends zzf {

    public final TaskCompletionSource callback;

    @Override
    public final void zzb(Status status, boolean hasCredentialInternal) {
        TaskUtil.setResultOrApiException(status, hasCredentialInternal ? true : false, this.callback);
    }

    public BooleanResultCallback(TaskCompletionSource callback) {


        super();
        this.callback = callback;

    }


}
