// Stand-in for ExoPlayer's VideoDecoderGLSurfaceView renderer (ExoPlayer is not served here; a
// renderer is not rebuilt), for the copy FrameRendererView: it takes the newest pending output
// buffer on each frame, releases the one shown before it and clears the surface; it does not
// upload or draw the buffer's YUV planes.
package app.core;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class FrameRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView surfaceView;
    public final AtomicReference<BaseTask> pendingBuffer = new AtomicReference<>();
    private BaseTask renderedBuffer;

    public FrameRenderer(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        BaseTask pending = pendingBuffer.getAndSet(null);
        if (pending != null) {
            ErrorLogger.release(renderedBuffer);
            renderedBuffer = pending;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
