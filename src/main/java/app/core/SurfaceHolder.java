package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The surface a video view draws into (and its texture), and the listeners that take it; released
 * (ActionRunner 11) after each listener has dropped it.
 */
public final class SurfaceHolder {
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture texture;
    public Surface surface;

    /** Sets a new texture and its surface, and hands the surface to each listener. */
    public void setTexture(SurfaceTexture texture) {
        this.texture = texture;
        this.surface = new Surface(texture);
        for (Listener listener : listeners) {
            listener.callback.setSurface(surface);
        }
    }
}
