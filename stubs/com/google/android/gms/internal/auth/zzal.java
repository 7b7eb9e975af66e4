package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the status helper of Play services auth (not served here): zza is the status of a
 * failed account call.
 */
public final class zzal {
    private zzal() {
    }

    public static Status zza() {
        return new Status(CommonStatusCodes.ERROR);
    }
}
