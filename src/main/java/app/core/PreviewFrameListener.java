package app.core;

import com.velvetro.eye.monitoring.MySurfaceView;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * The camera track's sink: each frame is drawn on the local preview while the preview is enabled,
 * and handed as an I420 buffer to the capture pipeline (motion detection and recording). The last
 * frame is kept, retained, as pendingBuffer, for a viewer asking for a preview image.
 */
public final class PreviewFrameListener implements VideoSink {
    /** The rotation the camera frames are shown with: 90, or -90 for the mirrored cameras. */
    public static int rotation = 90;

    public final FrameConsumer consumer;
    public final MySurfaceView preview;
    public volatile boolean previewEnabled = true;
    public VideoFrame.Buffer pendingBuffer;

    public PreviewFrameListener(FrameConsumer consumer, MySurfaceView preview) {
        this.consumer = consumer;
        this.preview = preview;
    }

    public final void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    @Override
    public final void onFrame(VideoFrame frame) {
        if (previewEnabled && preview != null) {
            preview.onFrame(frame);
        }
        VideoFrame.Buffer buffer = frame.getBuffer();
        synchronized (this) {
            buffer.retain();
            if (pendingBuffer != null) {
                pendingBuffer.release();
            }
            pendingBuffer = buffer;
        }
        if (consumer != null) {
            // The consumer releases the converted buffer.
            consumer.onFrame(buffer.toI420());
        }
    }

}
