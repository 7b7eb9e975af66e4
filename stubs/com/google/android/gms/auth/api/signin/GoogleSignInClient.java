// Stand-in for Google Sign-In's client (play-services-auth is not served): its sign-in intent names
// the Google account of this device to sign in with (the one the options name, else the first).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        Account account = options.getAccount();
        if (account == null) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            account = accounts.length > 0 ? accounts[0] : null;
        }
        if (account != null) {
            intent.putExtra(GoogleSignIn.EXTRA_ACCOUNT, account.name);
        }
        return intent;
    }

    /** Nothing is kept beyond the Firebase session, so signing out of Google has nothing to clear. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
