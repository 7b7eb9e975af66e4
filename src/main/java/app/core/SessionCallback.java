package app.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SessionCallback {

    public SessionCallback() {
        new AtomicReference();
    }

    public abstract void onStart(EmptyMarkerA emptyMarkerA);

    public abstract void onStop(EmptyMarkerA emptyMarkerA);
}
