// Stand-in for WebRTC (org.webrtc): the EGL renderer (shrunk name g) behind a SurfaceViewRenderer.
// It runs its own render thread and EglBase (field p) as WebRTC does, counts the frames it gets and
// renders (those that arrive while it has a surface), and tells its events of the first frame and
// of each new frame size. It draws nothing.
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

public class g implements VideoSink {
    final String name;
    public EglBase p;
    private Handler renderThreadHandler;
    private RendererCommon.GlDrawer drawer;
    private RendererCommon.RendererEvents rendererEvents;
    private boolean mirror;
    private float fpsReduction = Float.POSITIVE_INFINITY;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    int framesReceived;
    int framesRendered;
    int framesDropped;

    public g(String name) {
        this.name = name;
    }

    void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
            RendererCommon.GlDrawer drawer) {
        synchronized (this) {
            if (renderThreadHandler != null) {
                throw new IllegalStateException(name + "Already initialized");
            }
            this.rendererEvents = rendererEvents;
            this.drawer = drawer;
            HandlerThread renderThread = new HandlerThread(name + "EglRenderer");
            renderThread.start();
            renderThreadHandler = new Handler(renderThread.getLooper());
            renderThreadHandler.post(() -> createEglBase(this, sharedContext, configAttributes));
        }
    }

    /** The render thread's set-up: its EglBase, sharing the given context. */
    public static void createEglBase(g renderer, EglBase.Context sharedContext, int[] configAttributes) {
        renderer.p = f.create(sharedContext, configAttributes);
    }

    /** The render thread's release: frees the drawer and the EglBase, then counts down. */
    public static void releaseOnRenderThread(g renderer, CountDownLatch eglCleanupBarrier) {
        if (renderer.drawer != null) {
            renderer.drawer.release();
            renderer.drawer = null;
        }
        if (renderer.p != null) {
            renderer.p.detachCurrent();
            renderer.p.release();
            renderer.p = null;
        }
        eglCleanupBarrier.countDown();
    }

    /** Ends the render thread once the release has run. */
    public static void quitRenderLooper(g renderer, Looper renderLooper) {
        renderLooper.quit();
    }

    /** Releases the renderer and waits for its render thread to free the EglBase. */
    public void a() {
        CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
        Handler handler;
        synchronized (this) {
            handler = renderThreadHandler;
            if (handler == null) {
                return;
            }
            handler.postAtFrontOfQueue(() -> releaseOnRenderThread(this, eglCleanupBarrier));
            Looper renderLooper = handler.getLooper();
            handler.post(() -> quitRenderLooper(this, renderLooper));
            renderThreadHandler = null;
        }
        try {
            eglCleanupBarrier.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void createEglSurface(Surface surface) {
        post(() -> {
            if (p != null && !p.hasSurface()) {
                p.createSurface(surface);
                p.makeCurrent();
            }
        });
    }

    void releaseEglSurface() {
        post(() -> {
            if (p != null) {
                p.detachCurrent();
                p.releaseSurface();
            }
        });
    }

    public void setMirror(boolean mirror) {
        synchronized (this) {
            this.mirror = mirror;
        }
    }

    public void setFpsReduction(float fps) {
        synchronized (this) {
            fpsReduction = fps;
        }
    }

    /** Forgets the last frame size, so the next frame counts as the first one again. */
    public void clearImage() {
        post(() -> {
            firstFrameRendered = false;
            frameWidth = 0;
            frameHeight = 0;
            frameRotation = 0;
        });
    }

    @Override
    public void onFrame(VideoFrame frame) {
        synchronized (this) {
            framesReceived++;
            if (renderThreadHandler == null) {
                framesDropped++;
                return;
            }
        }
        int width = frame.getBuffer().getWidth();
        int height = frame.getBuffer().getHeight();
        int rotation = frame.getRotation();
        post(() -> renderFrame(width, height, rotation));
    }

    private void renderFrame(int width, int height, int rotation) {
        if (p == null || !p.hasSurface()) {
            framesDropped++;
            return;
        }
        framesRendered++;
        RendererCommon.RendererEvents events = rendererEvents;
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (events != null) {
                events.onFirstFrameRendered();
            }
        }
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            if (events != null) {
                events.onFrameResolutionChanged(width, height, rotation);
            }
        }
    }

    private synchronized void post(Runnable task) {
        if (renderThreadHandler != null) {
            renderThreadHandler.post(task);
        }
    }
}
