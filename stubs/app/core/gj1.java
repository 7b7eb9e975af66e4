// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher (ExoPlayer is not served
// here), under its shrunk name: calls each listener of listenerAndHandlers on its handler with the window index
// windowIndex and media period id mediaPeriodId it was made for.
package app.core;

import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class gj1 {
    /** A listener and the handler it is called on. */
    public static final class ListenerAndHandler {
        public final Handler handler;
        public final Object listener;

        public ListenerAndHandler(Handler handler, Object listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }

    public final CopyOnWriteArrayList listenerAndHandlers;
    public final int windowIndex;
    public final bj1 mediaPeriodId;

    public gj1(CopyOnWriteArrayList listenerAndHandlers, int windowIndex, bj1 mediaPeriodId) {
        this.listenerAndHandlers = listenerAndHandlers;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void addEventListener(Handler handler, hj1 listener) {
        listenerAndHandlers.add(new ListenerAndHandler(handler, listener));
    }

    private void post(java.util.function.Consumer<hj1> event) {
        for (Object o : listenerAndHandlers) {
            ListenerAndHandler entry = (ListenerAndHandler) o;
            hj1 listener = (hj1) entry.listener;
            // Every call is posted to the listener's handler, even when it is already on that
            // handler's thread. ExoPlayer's dispatcher runs the call directly in that case through
            // Util.postOrRun.
            entry.handler.post(() -> event.accept(listener));
        }
    }

    public void downstreamFormatChanged(oi1 mediaLoadData) {
        post(l -> l.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData));
    }

    public void loadStarted(va1 loadEventInfo, oi1 mediaLoadData) {
        post(l -> l.a(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
    }

    public void loadCompleted(va1 loadEventInfo, oi1 mediaLoadData) {
        post(l -> l.b(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
    }

    public void loadCanceled(va1 loadEventInfo, oi1 mediaLoadData) {
        post(l -> l.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
    }

    public void loadError(va1 loadEventInfo, oi1 mediaLoadData, IOException error, boolean wasCanceled) {
        post(l -> l.h(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled));
    }
}
