/*
 * Passes app-wide background/foreground changes to each registered FirebaseApp that has automatic
 * resource management turned on. The loop runs over a copy of the instance map, taken while
 * FirebaseApp.LOCK is held, rather than over the live map.
 */
package app.core;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class FirebaseBackgroundListener implements BackgroundDetector.BackgroundStateChangeListener {

    public static AtomicReference pendingListener = new AtomicReference<>();

    @Override
    public void onBackgroundStateChanged(boolean background) {
        synchronized (FirebaseApp.LOCK) {
            for (FirebaseApp app : new ArrayList<>(FirebaseApp.INSTANCES.values())) {
                if (app.automaticResourceManagementEnabled.get()) {
                    app.notifyBackgroundStateChangeListeners(background);
                }
            }
        }
    }
}
