package app.core;

/** Reports the video renderer's events to its listener (a Listener). */
public final class VideoResultDispatcher {
    public final Object listener;

    public VideoResultDispatcher(Object listener) {
        this.listener = listener;
    }
}
