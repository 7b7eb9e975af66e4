// Stand-in for WebRTC (org.webrtc): what decoder factories offer.
package org.webrtc;

public interface VideoDecoderFactory {
    VideoCodecInfo[] getSupportedCodecs();
}
