// Stand-in for Google Sign-In's SignInHubActivity (play-services-auth is not served): the screen the
// stand-in GoogleSignInClient's sign-in intent opens. It hands back, as its result, the Google account
// of this device that the intent names; with none named, sign-in is cancelled.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    static final String EXTRA_ACCOUNT = "authAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String account = request == null ? null : request.getStringExtra(EXTRA_ACCOUNT);
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        }
        finish();
    }
}
