package app.core;

import org.webrtc.VideoFrame;

/**
 * Takes each camera frame as an I420 buffer; the consumer releases it when done.
 */
public interface FrameConsumer {
    void onFrame(VideoFrame.I420Buffer buffer);
}
