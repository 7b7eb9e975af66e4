/*
 * Serves two roles from one string, systemString, which defaults to the Conscrypt package name
 * inside Google Play services. As a TLS socket adapter it claims sockets whose class lives under
 * that package and builds an okhttp AndroidSocketAdapter on their OpenSSLSocketImpl ancestor. As a
 * token provider it passes the same string to a binder call, reads the returned Bundle and maps
 * its error status to a Boolean or an exception.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.internal.auth.zzby;
import com.google.android.gms.internal.auth.zze;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class GoogleAuthSslProvider implements TlsSocketAdapter, TokenProvider {

    public String systemString;

    public GoogleAuthSslProvider() {
        // This default prefix is shared by matchesSocket and getToken unless the other constructor
        // replaces it.
        this.systemString = "com.google.android.gms.org.conscrypt";
    }

    public GoogleAuthSslProvider(String systemString) {
        this.systemString = systemString;
    }

    @Override
    public Object getToken(IBinder binder) throws RemoteException, GoogleAuthException, IOException {
        Bundle result = zze.zzb(binder).zzg(this.systemString);
        zzl.zzd(result);
        String error = result.getString("Error");
        Intent recoveryIntent = (Intent) result.getParcelable("userRecoveryIntent");
        zzby status = zzby.zza(error);
        // Success yields Boolean true. Any other status ends in an exception: a
        // GoogleAuthException with the error text when zzby.zzb rejects the status, or a
        // UserRecoverableAuthException carrying the recovery intent otherwise.
        if (zzby.SUCCESS.equals(status)) {
            return Boolean.valueOf(true);
        }
        if (!zzby.zzb(status)) {
            throw new GoogleAuthException(error);
        }
        AuthLogger logger = zzl.zzc();
        String statusText = String.valueOf(status);
        // Capacity 31 is the length of "isUserRecoverableError status: " (22 letters plus 9 for "
        // status: "), so the builder fits the text plus the status without growing.
        logger.logWarning("GoogleAuthUtil", new StringBuilder(statusText.length() + 31).append("isUserRecoverableError status: ").append(statusText).toString());
        throw new UserRecoverableAuthException(error, recoveryIntent);
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        // The trailing dot requires a real subpackage. With the default,
        // "com.google.android.gms.org.conscrypt.X" matches, but a class in a package that merely
        // begins with the same letters does not. The check is case-sensitive.
        return StringsKt.startsWith(socket.getClass().getName(), this.systemString + ".", false);
    }

    @Override
    public SocketAdapter create(SSLSocket socket) {
        Class<?> socketClass = socket.getClass();
        Class<?> current = socketClass;
        // Walk up the hierarchy until the OpenSSLSocketImpl base class is found
        while (!Intrinsics.areEqual(current.getSimpleName(), "OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                // Climbing past Object yields null, which means no ancestor has that simple name,
                // and the call fails.
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        // The adapter gets the found base class, not the concrete socket class.
        return new AndroidSocketAdapter((Class) current);
    }
}
