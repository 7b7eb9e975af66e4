/*
 * Attaches a surface to renderer.p once the surface has been assigned. run() is synchronized and
 * does nothing while surface is null, renderer.p is null, or renderer.p already has a surface.
 * Otherwise it creates the surface from a Surface or a SurfaceTexture, throws
 * IllegalStateException for any other type, makes it current and sets the unpack alignment.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

public final class SurfaceSetupTask implements Runnable {

        public final org.webrtc.g renderer;
        /**
         * Set by callers before run(); only Surface and SurfaceTexture are accepted.
         */
        public Object surface;

        public SurfaceSetupTask(org.webrtc.g renderer) {
            this.renderer = renderer;
        }

        @Override
        public synchronized void run() {
            if (surface != null && renderer.p != null
                    && !renderer.p.hasSurface()) {
                if (surface instanceof Surface) {
                    renderer.p.createSurface((Surface) surface);
                } else if (surface instanceof SurfaceTexture) {
                    renderer.p.createSurface((SurfaceTexture) surface);
                } else {
                    throw new IllegalStateException("Invalid surface: " + surface);
                }
                renderer.p.makeCurrent();
                // Unpack pixel rows with byte alignment
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }
        }
    }
