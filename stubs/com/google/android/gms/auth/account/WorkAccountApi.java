// Stand-in for Google auth's WorkAccountApi (play-services-auth is not served): the result of adding a
// work account.
package com.google.android.gms.auth.account;

import android.accounts.Account;

import com.google.android.gms.common.api.Result;

public interface WorkAccountApi {
    interface AddAccountResult extends Result {
        Account getAccount();
    }
}
