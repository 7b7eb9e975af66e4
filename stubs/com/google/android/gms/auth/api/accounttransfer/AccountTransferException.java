// Stand-in for Google auth's AccountTransferException (play-services-auth is not served): an account
// transfer call that failed with a status.
package com.google.android.gms.auth.api.accounttransfer;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class AccountTransferException extends ApiException {
    public AccountTransferException(Status status) {
        super(status);
    }
}
