/*
 * Holds the outcome of adding a work account through the Play services result interfaces: a Status
 * plus an Account.
 */
package app.core;

import android.accounts.Account;

import com.google.android.gms.auth.account.WorkAccountApi;
import com.google.android.gms.common.api.Status;

public final class AccountAddResult implements WorkAccountApi.AddAccountResult {
    public static final Account dummyAccount = new Account("DUMMY_NAME", "com.google");
    public final Account account;
    public final Status status;

    public AccountAddResult(Status status, Account account) {
        this.status = status;
        // A null account is swapped for the shared placeholder, so getAccount never returns null.
        this.account = account == null ? dummyAccount : account;
    }

    @Override // com.google.android.gms.auth.account.WorkAccountApi.AddAccountResult
    public final Account getAccount() {
        return this.account;
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }
}
