package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the account-transfer callback binder of Play services auth (not served here): the
 * service reports a failed call through zzd.
 */
public abstract class zzan extends Binder implements IInterface {
    public abstract void zzd(Status status);

    @Override
    public IBinder asBinder() {
        return this;
    }
}
