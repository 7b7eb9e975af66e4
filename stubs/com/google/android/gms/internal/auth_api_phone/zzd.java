package com.google.android.gms.internal.auth_api_phone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for an int-result callback binder of the Play services SMS retriever API (not served
 * here): the service answers through zzb.
 */
public abstract class zzd extends Binder implements IInterface {
    public abstract void zzb(Status status, int value);

    @Override
    public IBinder asBinder() {
        return this;
    }
}
