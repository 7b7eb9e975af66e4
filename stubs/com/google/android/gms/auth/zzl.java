package com.google.android.gms.auth;

import android.os.Bundle;
import app.core.AuthLogger;
import java.io.IOException;

/**
 * Stand-in for the helpers of GoogleAuthUtil in Play services auth (not served here): zzd rejects
 * a missing answer of the service, zzc gives the logger.
 */
public final class zzl {
    private static final AuthLogger LOGGER = new AuthLogger();

    private zzl() {
    }

    public static Object zzd(Bundle answer) throws IOException {
        if (answer == null) {
            throw new IOException("Service call returned null");
        }
        return answer;
    }

    public static AuthLogger zzc() {
        return LOGGER;
    }
}
