// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher (ExoPlayer is not served here),
// under its shrunk name: calls each listener of kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE on its handler with the window index kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 and
// media period id kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 it was made for.
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class sa0 {
    public final CopyOnWriteArrayList kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE;
    public final int kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234;
    public final bj1 kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234;

    public sa0(CopyOnWriteArrayList listenerAndHandlers, int windowIndex, bj1 mediaPeriodId) {
        this.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE = listenerAndHandlers;
        this.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 = windowIndex;
        this.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 = mediaPeriodId;
    }

    public void addEventListener(android.os.Handler handler, ta0 listener) {
        kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.add(new gj1.ListenerAndHandler(handler, listener));
    }

    private void post(java.util.function.Consumer<ta0> event) {
        for (Object o : kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE) {
            gj1.ListenerAndHandler entry = (gj1.ListenerAndHandler) o;
            ta0 listener = (ta0) entry.listener;
            entry.handler.post(() -> event.accept(listener));
        }
    }

    public void RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(int state) {
        post(l -> l.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234, state));
    }

    public void kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE() {
        post(l -> l.E(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234));
    }

    public void kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234() {
        post(l -> l.o(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234));
    }

    public void QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9() {
        post(l -> l.s(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234));
    }

    public void kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234() {
        post(l -> l.z(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234));
    }

    public void D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(Exception error) {
        post(l -> l.c(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234, error));
    }
}
