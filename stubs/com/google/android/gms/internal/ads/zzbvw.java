package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the ads SDK's signals callback (the ads SDK is not served here): zze hands on the
 * collected signals, zzf and zzg report a failure as a message or as an ad error.
 */
public interface zzbvw extends IInterface {
    void zze(String signals) throws RemoteException;

    void zzf(String message) throws RemoteException;

    void zzg(AdError error) throws RemoteException;
}
