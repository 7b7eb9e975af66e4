// Stand-in for ExoPlayer's VideoDecoderOutputBufferRenderer (ExoPlayer is not served here), for the
// copy FrameRendererView: what takes a decoder's output buffers to show them.
package app.core;

public interface VideoOutputRenderer {
    void setOutputBuffer(BaseTask outputBuffer);
}
