package app.core;

/** Reports the audio renderer's events to its listener. */
public final class ResultDispatcher {
    public final Listener listener;

    public ResultDispatcher(Listener listener) {
        this.listener = listener;
    }
}
