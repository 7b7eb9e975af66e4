// Stand-in for WebRTC (org.webrtc): hardware decoders with software fallback. The stand-in has no
// hardware codec, so it offers the software ones.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    private final VideoDecoderFactory softwareVideoDecoderFactory = new SoftwareVideoDecoderFactory();

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return softwareVideoDecoderFactory.getSupportedCodecs();
    }
}
