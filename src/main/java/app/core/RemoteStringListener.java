/*
 * Binder callback interface delivering string arrays; calls may fail with RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStringListener extends IInterface {
    void onStringsChanged(String[] strings) throws RemoteException;
}
