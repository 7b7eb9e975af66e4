package app.core;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

/**
 * One call to the Google auth service once it is bound: getToken runs it on the service's binder.
 */
public interface TokenProvider {
    Object getToken(IBinder binder) throws RemoteException, GoogleAuthException, IOException;
}
