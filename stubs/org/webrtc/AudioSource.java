// Stand-in for WebRTC (org.webrtc): a microphone source, made with its constraints.
package org.webrtc;

public class AudioSource extends MediaSource {
    public AudioSource(long nativeSource) {
        super(nativeSource);
    }
}
