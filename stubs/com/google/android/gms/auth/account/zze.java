package com.google.android.gms.auth.account;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the work-account service interface of Play services auth (not served here): zzd
 * adds an account by name, zze removes one; each answers through the callback.
 */
public interface zze extends IInterface {
    void zzd(zza callback, String accountName) throws RemoteException;

    void zze(zza callback, Account account) throws RemoteException;
}
