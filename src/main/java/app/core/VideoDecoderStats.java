/*
 * Static helper that maps a WebRTC VideoDecoder to a native handle value.
 */
package app.core;

import org.webrtc.VideoDecoder;

public abstract class VideoDecoderStats {

    // Always returns 0.
    public static long getNativeHandle(VideoDecoder videoDecoder) {
        return 0L;
    }
}
