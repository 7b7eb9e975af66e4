package app.core;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The runtime permissions the app holds, read again by refresh() before a feature that needs one
 * is used, and the app's startup flags.
 */
public final class AppFlags {
    public static volatile boolean cameraPermissionGranted;
    public static volatile boolean audioPermissionGranted;
    public static volatile boolean storagePermissionGranted;
    /** Do Not Disturb access, which silent calls need. */
    public static volatile boolean notificationPolicyGranted;
    public static volatile boolean notificationPromptShown;
    public static volatile boolean ready;

    private AppFlags() {
    }

    public static void refresh(Context context) {
        cameraPermissionGranted = granted(context, Manifest.permission.CAMERA);
        audioPermissionGranted = granted(context, Manifest.permission.RECORD_AUDIO);
        // From Android 10 on, the app writes its own files and the gallery without this permission.
        storagePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationPolicyGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (nm != null && nm.isNotificationPolicyAccessGranted());
    }

    static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
