package com.google.android.gms.auth.account;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the work-account callback binder of Play services auth (not served here): the
 * service answers an add-account call through zzb and a remove or authenticator call through zzc.
 */
public abstract class zza extends Binder implements IInterface {
    public abstract void zzb(Account account);

    public abstract void zzc(boolean value);

    @Override
    public IBinder asBinder() {
        return this;
    }
}
