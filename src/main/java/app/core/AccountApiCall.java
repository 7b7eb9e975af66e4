/*
 * Google Play services API call that asks the account service to add an account under accountName.
 * doExecute sends the request with an AccountResultCallback of type 0 built on this call, and that
 * callback delivers the answer. A failed call yields an AccountAddResult that holds the failure
 * status and null.
 */
package app.core;

import com.google.android.gms.auth.account.zze;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.auth.zzam;

/**
 * Adds a work account by name; the service answers through an AccountResultCallback of type 0.
 */
public final class AccountApiCall extends BaseImplementation.ApiMethodImpl {
    public final String accountName;

    public AccountApiCall(Api api, GoogleApiClient client, String accountName) {
        super(api, client);
        this.accountName = accountName;
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws android.os.RemoteException {
        // Assumes the connected client is a zzam; any other client type throws ClassCastException
        // here.
        zze service = (zze) ((zzam) client).getService();
        service.zzd(new AccountResultCallback(0, this), accountName);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new AccountAddResult(status, null);
    }

    @Override
    public final void setResult(Object result) {
        super.setResult((Result) result);
    }
}
