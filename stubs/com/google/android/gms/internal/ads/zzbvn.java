package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the ads SDK's native-ad-load callback (the ads SDK is not served here): zze reports
 * a failure message, zzf an ad error, zzg the loaded ad.
 */
public interface zzbvn extends IInterface {
    void zze(String message) throws RemoteException;

    void zzf(AdError error) throws RemoteException;

    void zzg(zzbve ad) throws RemoteException;
}
