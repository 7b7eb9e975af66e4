package app.core;

import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A remote messenger reached through the IMessengerCompat binder interface: send() hands it a
 * message, one-way, as android.os.Messenger does for an IMessenger binder.
 */
public final class BinderWrapper {
    private static final String DESCRIPTOR = "com.google.android.gms.iid.IMessengerCompat";
    private static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;
    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    public void send(Message message) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(1);
            message.writeToParcel(data, 0);
            binder.transact(TRANSACTION_SEND, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
