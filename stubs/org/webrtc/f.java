// Stand-in for WebRTC (org.webrtc): the EglBase maker (shrunk name f) and the EglBase it makes.
// It keeps the surface and released states that EGL would have; it draws no pixels (no GL), but a
// swap posts the frame to the Android Surface the EGL surface was made for, as eglSwapBuffers does.
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class f implements EglBase {
    private final EglBase.Context context = new EglBase.Context() {};
    private Object surface;
    private boolean released;

    private f() {}

    /** EglBase.create(): a new context with the plain configuration. */
    public static EglBase create() {
        return new f();
    }

    /** EglBase.create(sharedContext, configAttributes). */
    public static EglBase create(EglBase.Context sharedContext, int[] configAttributes) {
        return new f();
    }

    @Override
    public synchronized void createSurface(Surface surface) {
        attach(surface);
    }

    @Override
    public synchronized void createSurface(SurfaceTexture surfaceTexture) {
        attach(surfaceTexture);
    }

    private void attach(Object surface) {
        checkIsNotReleased();
        if (this.surface != null) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        if (surface == null) {
            throw new IllegalStateException("Input must be either a Surface or SurfaceTexture");
        }
        this.surface = surface;
    }

    @Override
    public EglBase.Context getEglBaseContext() {
        return context;
    }

    @Override
    public synchronized boolean hasSurface() {
        return surface != null;
    }

    @Override
    public synchronized void releaseSurface() {
        surface = null;
    }

    @Override
    public synchronized void release() {
        checkIsNotReleased();
        releaseSurface();
        released = true;
    }

    @Override
    public synchronized void makeCurrent() {
        checkIsNotReleased();
        if (surface == null) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
    }

    @Override
    public void detachCurrent() {
    }

    @Override
    public synchronized void swapBuffers() {
        checkIsNotReleased();
        if (surface == null) {
            throw new RuntimeException("No EGLSurface - can't swap buffers");
        }
        // A surface its consumer has released takes no frame (EGL's swap fails without throwing).
        if (surface instanceof Surface && ((Surface) surface).isValid()) {
            Surface window = (Surface) surface;
            window.unlockCanvasAndPost(window.lockCanvas(null));
        }
    }

    private void checkIsNotReleased() {
        if (released) {
            throw new RuntimeException("This object has been released");
        }
    }
}
