package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;

/**
 * The lifecycle of one owner: the state its last event left it in, and the observers it tells of
 * each event. Observers that are LifecycleEventObservers receive every event handled after they
 * were added; the owner is passed as source when it is an androidx LifecycleOwner, else null.
 */
public final class LifecycleStateRegistry extends SessionCallback {
    public final LifecycleOwner owner;
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public LifecycleStateRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(LifecycleObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onStop(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public void handleLifecycleEvent(LifecycleEvent event) {
        Lifecycle.Event libraryEvent = Lifecycle.Event.valueOf(event.name());
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = Lifecycle.State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                state = Lifecycle.State.STARTED;
                break;
            case ON_RESUME:
                state = Lifecycle.State.RESUMED;
                break;
            case ON_DESTROY:
                state = Lifecycle.State.DESTROYED;
                break;
            default:
                break;
        }
        androidx.lifecycle.LifecycleOwner source =
                owner instanceof androidx.lifecycle.LifecycleOwner ? (androidx.lifecycle.LifecycleOwner) owner : null;
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(source, libraryEvent);
            }
        }
    }
}
