/*
 * Answers one of two asynchronous callbacks and turns the reply into a result on the stored API
 * call. Type 0 wraps a returned Account and type 1 wraps a boolean. Any other pairing of type and
 * callback falls through to the superclass method.
 */
package app.core;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.auth.zzal;

public final class AccountResultCallback extends AbstractAccountStub {
    public final BaseImplementation.ApiMethodImpl apiMethod;
    // Selects which callback this instance answers: 0 for accounts, 1 for boolean results
    public final int callType;

    public AccountResultCallback(int i, BaseImplementation.ApiMethodImpl apiMethodImpl) {
        this.callType = i;
        this.apiMethod = apiMethodImpl;
    }

    @Override
    public final void zzb(Account account) {
        switch (this.callType) {
            case 0:
                ((AccountApiCall) this.apiMethod).setResult(new AccountAddResult(account != null ? Status.RESULT_SUCCESS : zzal.zza(), account));
                return;
            default:
                super.zzb(account);
                return;
        }
    }

    @Override
    public final void zzc(boolean z) {
        switch (this.callType) {
            case 1:
                ((AccountApiCall2) this.apiMethod).setResult(new StatusResult(z ? Status.RESULT_SUCCESS : zzal.zza(), 1));
                return;
            default:
                super.zzc(z);
                return;
        }
    }
}
