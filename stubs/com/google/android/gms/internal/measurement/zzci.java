package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the event listener interface of Play services measurement (not served here): zze
 * hands an event (origin, name, parameters, time) to the listener.
 */
public interface zzci extends IInterface {
    void zze(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
