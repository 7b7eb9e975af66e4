// Stand-in for WebRTC (org.webrtc): what encoder factories offer.
package org.webrtc;

public interface VideoEncoderFactory {
    /** Picks an encoder while a stream runs; the stand-in encodes nothing, so it asks none. */
    interface VideoEncoderSelector {}

    VideoCodecInfo[] getSupportedCodecs();
}
