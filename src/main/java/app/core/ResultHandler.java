package app.core;

import com.google.android.gms.internal.firebase_auth_api.zzts;

/**
 * A Firebase Auth request's answer handler: the result callbacks of the request it answers.
 * ActionHolder's default kind reports through handler.zzd() that the request finished with no data.
 */
public final class ResultHandler {
    public final zzts handler;

    public ResultHandler(zzts handler) {
        this.handler = handler;
    }
}
