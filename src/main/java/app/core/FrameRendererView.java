/*
 * Hosts an OpenGL ES 2 surface that draws decoded video buffers through a FrameRenderer and serves
 * as its own VideoOutputRenderer.
 */
package app.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class FrameRendererView extends GLSurfaceView implements VideoOutputRenderer {
    public final FrameRenderer renderer;

    @Deprecated
    public VideoOutputRenderer getVideoDecoderOutputBufferRenderer() {
        return this;
    }

    public FrameRendererView(Context context) {
        super(context, null);
        this.renderer = new FrameRenderer(this);
            // The client version is set before setRenderer and the render mode after it, which is
            // the order GLSurfaceView requires.
            this.setPreserveEGLContextOnPause(true);
            this.setEGLContextClientVersion(2);
            this.setRenderer(this.renderer);
            this.setRenderMode(0);
    }

    public void setOutputBuffer(BaseTask outputBuffer) {
        FrameRenderer renderer = this.renderer;
        // getAndSet swaps buffers atomically, and the replaced buffer, which may never have been
        // drawn, goes to ErrorLogger.release before a redraw is requested.
        ErrorLogger.release(renderer.pendingBuffer.getAndSet(outputBuffer));
        renderer.surfaceView.requestRender();
    }
}
