package app.core;

import android.view.Surface;

/**
 * A listener as its dispatcher holds it: whose events it reports (handler.target, the player's
 * analytics) and, for a video surface, what takes the surface (callback).
 */
public final class Listener {
    /** Whose events a listener reports. */
    public static final class Owner {
        public final Object target;

        public Owner(Object target) {
            this.target = target;
        }
    }

    /** Takes the surface video is drawn on, or null when it goes. */
    public interface SurfaceSink {
        void setSurface(Surface surface);
    }

    public final Owner handler;
    public final SurfaceSink callback;

    public Listener(Object target, SurfaceSink callback) {
        this.handler = new Owner(target);
        this.callback = callback;
    }
}
