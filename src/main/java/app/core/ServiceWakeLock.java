package app.core;

import android.content.Context;
import android.os.PowerManager;

/**
 * A partial wake lock held while a started service handles its intent; acquire takes it for at
 * most a timeout.
 */
public final class ServiceWakeLock {
    public final Object syncLock = new Object();
    public final PowerManager.WakeLock wakeLock;
    public boolean referenceCounted;

    public ServiceWakeLock(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.iid.WakeLockHolder");
    }

    public final void acquire(long timeoutMs) {
        synchronized (syncLock) {
            wakeLock.setReferenceCounted(referenceCounted);
            wakeLock.acquire(timeoutMs);
        }
    }
}
