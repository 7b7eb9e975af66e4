/*
 * Forwards through static methods to Activity's runtime-permission calls and notifies a
 * shared-elements-ready listener. registerReadyListener casts its argument, so anything that is
 * not an OnSharedElementsReadyListener throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.app.SharedElementCallback;

public abstract class PermissionCompat {
    public static void registerReadyListener(Object listener) {
        ((SharedElementCallback.OnSharedElementsReadyListener)listener).onSharedElementsReady();
    }

    public static void requestPermissionsFrom(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
