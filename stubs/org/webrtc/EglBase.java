// Stand-in for WebRTC (org.webrtc): an EGL context and its surface. The stand-in makes no GL
// calls; f (its shrunk factory) keeps which surface is attached and whether it is current.
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface EglBase {
    interface Context {}

    int EGL_OPENGL_ES2_BIT = 4;
    int EGL_RECORDABLE_ANDROID = 0x3142;
    int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, EGL_OPENGL_ES2_BIT, 0x3038};
    int[] CONFIG_RECORDABLE = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, EGL_OPENGL_ES2_BIT,
            EGL_RECORDABLE_ANDROID, 1, 0x3038};

    void createSurface(Surface surface);

    void createSurface(SurfaceTexture surfaceTexture);

    Context getEglBaseContext();

    boolean hasSurface();

    void releaseSurface();

    void release();

    void makeCurrent();

    void detachCurrent();

    void swapBuffers();
}
