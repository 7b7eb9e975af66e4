/*
 * Google Play services API call that runs an account request against a connected client. doExecute
 * casts the client to the auth client, takes its remote service and sends the account along with
 * an AccountResultCallback that points back to this call. Failures become a StatusResult.
 */
package app.core;

import android.accounts.Account;

import com.google.android.gms.auth.account.zze;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.auth.zzam;

public final class AccountApiCall2 extends BaseImplementation.ApiMethodImpl {
	public final Account account;

	public AccountApiCall2(Api api, GoogleApiClient token, Account account) {
		super(api, token);
		this.account = account;
	}

	@Override
	public final void doExecute(Api.AnyClient client) {
		try {
			// The casts assume the client was built for the same Api passed to the constructor;
			// any other client type throws ClassCastException here.
			final zzam request = (zzam) client;
			final zze remoteService = (zze) request.getService();
			// Passing this lets the callback deliver the outcome to this call through setResult.
			final AccountResultCallback callback = new AccountResultCallback(1, this);
			remoteService.zze(callback, account);
		} catch (Throwable thrown) {
			// sneakyThrow never returns; the throw keyword only tells the compiler that this path
			// ends.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final Result createFailedResult(Status status) {
		return new StatusResult(status, 1);
	}

	@Override
	public final void setResult(Object result) {
		// Any result that is not a Result fails here with ClassCastException.
		super.setResult((Result) result);
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
