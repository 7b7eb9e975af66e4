package app.core;

/** Reports the audio renderer's events to its listener. */
public final class ResultDispatcher {
    public final Listener callback;

    public ResultDispatcher(Listener callback) {
        this.callback = callback;
    }
}
