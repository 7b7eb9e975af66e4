package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

/**
 * Maintains static reference to {@link ServiceWakeLock} while work is being started
 * in a service.
 */
public abstract class WakefulServiceHelper {
    public static final Object LOCK = new Object();

    /**
     * 60,000 ms, after which the wake lock times out if not released.
     */
    public static final long WAKE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);

    public static ServiceWakeLock helper;

    /**
     * Returns null without acquiring when startService finds no service.
     */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (LOCK) {
            if (helper == null) {
                helper = new ServiceWakeLock(context);
                synchronized (helper.syncLock) {
                    // Reference counted, so each acquire needs a matching release.
                    helper.referenceCounted = true;
                }
            }
            boolean fromIntent =
                    intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
            intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
            ComponentName comp = context.startService(intent);
            if (comp == null) {
                return null;
            }
            // If there is already a wakelock from the intent, we don't need a second one to release.
            if (!fromIntent) {
                helper.acquire(WAKE_TIMEOUT_MS);
            }
            return comp;
        }
    }
}
