/*
 * Static wrappers that forward to the PackageManager, PackageInfo and SigningInfo calls for
 * signing certificates and the long version code, each returning the platform's result unchanged.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public abstract class SigningCompat {
    public static boolean hasSigningCertificate(PackageManager manager, String packageName,
            byte[] certificate, int type) {
        return manager.hasSigningCertificate(packageName, certificate, type);
    }

    public static long getLongVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }

    /**
     * Returns the signing certificate history, which also lists earlier certificates of a rotated
     * key, unlike getApkContentsSigners.
     */
    public static Signature[] getSigners(SigningInfo signing) {
        return signing.getSigningCertificateHistory();
    }

    public static Signature[] getApkContentsSigners(SigningInfo signing) {
        return signing.getApkContentsSigners();
    }

    public static boolean hasMultipleSigners(SigningInfo signing) {
        return signing.hasMultipleSigners();
    }
}
