// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher (ExoPlayer is not served here),
// under its shrunk name: calls each listener of listenerAndHandlers on its handler with the window index windowIndex and
// media period id mediaPeriodId it was made for.
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class sa0 {
    public final CopyOnWriteArrayList listenerAndHandlers;
    public final int windowIndex;
    public final bj1 mediaPeriodId;

    public sa0(CopyOnWriteArrayList listenerAndHandlers, int windowIndex, bj1 mediaPeriodId) {
        this.listenerAndHandlers = listenerAndHandlers;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void addEventListener(android.os.Handler handler, ta0 listener) {
        listenerAndHandlers.add(new gj1.ListenerAndHandler(handler, listener));
    }

    private void post(java.util.function.Consumer<ta0> event) {
        for (Object o : listenerAndHandlers) {
            gj1.ListenerAndHandler entry = (gj1.ListenerAndHandler) o;
            ta0 listener = (ta0) entry.listener;
            entry.handler.post(() -> event.accept(listener));
        }
    }

    public void drmSessionAcquired(int state) {
        post(l -> l.onDrmSessionAcquired(windowIndex, mediaPeriodId, state));
    }

    public void drmKeysLoaded() {
        post(l -> l.E(windowIndex, mediaPeriodId));
    }

    public void drmKeysRestored() {
        post(l -> l.o(windowIndex, mediaPeriodId));
    }

    public void drmKeysRemoved() {
        post(l -> l.s(windowIndex, mediaPeriodId));
    }

    public void drmSessionReleased() {
        post(l -> l.z(windowIndex, mediaPeriodId));
    }

    public void drmSessionManagerError(Exception error) {
        post(l -> l.c(windowIndex, mediaPeriodId, error));
    }
}
