/*
 * Static helpers for a WebRTC encoder factory: one returns no encoder selector, and the other
 * passes through the factory's supported codecs.
 */
package app.core;

import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoderFactory;

public abstract class WebRtcEncoderUtils {
    public static VideoEncoderFactory.VideoEncoderSelector getEncoderSelector(VideoEncoderFactory videoEncoderFactory) {
        return null;
    }

    public static VideoCodecInfo[] getSupportedCodecs(VideoEncoderFactory videoEncoderFactory) {
        return videoEncoderFactory.getSupportedCodecs();
    }
}
