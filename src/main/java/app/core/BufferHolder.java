/*
 * Wraps one WebRTC I420 frame buffer in a single final field.
 */
package app.core;

import org.webrtc.VideoFrame;

public final class BufferHolder {

    public final VideoFrame.I420Buffer buffer;

    public BufferHolder(VideoFrame.I420Buffer buffer) {
        this.buffer = buffer;
    }
}
