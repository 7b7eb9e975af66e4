/*
 * Reports a failed account-transfer status by completing the owner's shared TaskCompletionSource
 * with an AccountTransferException that wraps that status, so anything waiting on the owner's task
 * fails with it.
 */
package app.core;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;
import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzan;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class AccountTransferCallback extends zzan {
    public final BaseActivityHelper owner;

    public AccountTransferCallback(BaseActivityHelper baseActivityHelper) {
        this.owner = baseActivityHelper;
    }

    @Override
    public final void zzd(Status status) {
        TaskCompletionSource callback = owner.callback;
        int i = AccountTransferClient.zza;
        // The Tasks API refuses to complete one source twice, so only one failure can be reported
        // per owner task.
        callback.setException(new AccountTransferException(status));
    }
}
