package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Google auth service interface of Play services (not served here): zzb wraps the
 * service's binder, zzg asks the service to let the given package use Google accounts and gives
 * its answer.
 */
public interface zze extends IInterface {
    String DESCRIPTOR = "com.google.android.auth.IAuthManagerService";

    Bundle zzg(String packageName) throws RemoteException;

    static zze zzb(final IBinder binder) {
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof zze) {
            return (zze) local;
        }
        return new zze() {
            @Override
            public Bundle zzg(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
