// Stand-in for WebRTC (org.webrtc): hardware encoders with software fallback. The stand-in has no
// hardware codec, so it offers the software ones.
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final VideoEncoderFactory softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return softwareVideoEncoderFactory.getSupportedCodecs();
    }
}
