package com.google.android.gms.internal.firebase_auth_api;

import android.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Auth's token reader (firebase-auth is not served here): zza gives the
 * lifetime in seconds of a signed token, from its issue and expiry times (0 when it can't be
 * read).
 */
public final class zzws {
    private zzws() {
    }

    public static long zza(String token) {
        if (token == null) {
            return 0L;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return 0L;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, "UTF-8"));
            return claims.optLong("exp") - claims.optLong("iat");
        } catch (JSONException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return 0L;
        }
    }
}
