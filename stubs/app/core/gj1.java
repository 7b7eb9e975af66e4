// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher (ExoPlayer is not served
// here), under its shrunk name: calls each listener of kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE on its handler with the window index
// kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 and media period id kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 it was made for.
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

    public final CopyOnWriteArrayList kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE;
    public final int kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234;
    public final bj1 kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234;

    public gj1(CopyOnWriteArrayList listenerAndHandlers, int windowIndex, bj1 mediaPeriodId) {
        this.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE = listenerAndHandlers;
        this.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 = windowIndex;
        this.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 = mediaPeriodId;
    }

    public void addEventListener(Handler handler, hj1 listener) {
        kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.add(new ListenerAndHandler(handler, listener));
    }

    private void post(java.util.function.Consumer<hj1> event) {
        for (Object o : kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE) {
            ListenerAndHandler entry = (ListenerAndHandler) o;
            hj1 listener = (hj1) entry.listener;
            entry.handler.post(() -> event.accept(listener));
        }
    }

    public void kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234(oi1 mediaLoadData) {
        post(l -> l.WERFEWERF3233QIWPO233QIWERFEWERF3233QIWPO233QIWPOP(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234, mediaLoadData));
    }

    public void RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(va1 loadEventInfo, oi1 mediaLoadData) {
        post(l -> l.a(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234, loadEventInfo, mediaLoadData));
    }

    public void QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(va1 loadEventInfo, oi1 mediaLoadData) {
        post(l -> l.b(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234, loadEventInfo, mediaLoadData));
    }

    public void kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE(va1 loadEventInfo, oi1 mediaLoadData) {
        post(l -> l.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234, loadEventInfo, mediaLoadData));
    }

    public void D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(va1 loadEventInfo, oi1 mediaLoadData, IOException error, boolean wasCanceled) {
        post(l -> l.h(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234, loadEventInfo, mediaLoadData, error, wasCanceled));
    }
}
