// Stand-in for Google Sign-In's SignInHubActivity (play-services-auth is not served): only the type,
// which a MultiHolder (mode 22) holds. Nothing starts it here, and no code calls a member on it.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
