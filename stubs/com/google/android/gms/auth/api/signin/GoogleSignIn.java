// Stand-in for Google Sign-In (play-services-auth is not served): the accounts are the Google accounts
// of this device's AccountManager, with no Google server. The sign-in intent names the account to
// use; the result intent that comes back names the chosen one, and its ID token names the user.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "authAccount";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        }
        email = email.trim().toLowerCase(Locale.ROOT);
        String id = Long.toString(email.hashCode() & 0xffffffffL);
        String name = email.substring(0, email.indexOf('@'));
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "https://accounts.google.com").put("sub", id).put("email", email)
                    .put("email_verified", true).put("name", name).put("iat", now).put("exp", now + 3600);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String idToken = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        return Tasks.forResult(GoogleSignInAccount.zaa(id, idToken, email, name, name, null, null,
                now + 3600, email, new HashSet<Scope>()));
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
