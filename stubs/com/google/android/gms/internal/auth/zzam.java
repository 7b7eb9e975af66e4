package com.google.android.gms.internal.auth;

import android.os.IInterface;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the work-account client of Play services auth (not served here): getService gives
 * the service it is bound to.
 */
public class zzam implements Api.AnyClient {
    private final IInterface service;

    public zzam(IInterface service) {
        this.service = service;
    }

    public IInterface getService() {
        return service;
    }
}
