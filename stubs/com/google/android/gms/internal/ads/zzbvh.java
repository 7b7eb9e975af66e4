package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the ads SDK's banner-load callback (the ads SDK is not served here): zze reports a
 * failure message, zzf an ad error, zzg the loaded ad's view.
 */
public interface zzbvh extends IInterface {
    void zze(String message) throws RemoteException;

    void zzf(AdError error) throws RemoteException;

    void zzg(IObjectWrapper view) throws RemoteException;
}
