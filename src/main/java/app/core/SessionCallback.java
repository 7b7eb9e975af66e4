/*
 * Abstract callback whose subclasses implement onStart and onStop, each of which receives a
 * LifecycleObserver.
 */
package app.core;

import androidx.lifecycle.LifecycleObserver;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SessionCallback {

    public SessionCallback() {
        new AtomicReference();
    }

    public abstract void onStart(LifecycleObserver emptyMarkerA);

    public abstract void onStop(LifecycleObserver emptyMarkerA);
}
