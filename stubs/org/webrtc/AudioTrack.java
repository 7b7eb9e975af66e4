// Stand-in for WebRTC (org.webrtc): an audio track, with its playout volume.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(long nativeTrack) {
        super(nativeTrack);
    }

    /** Sets the playout volume, 0 to 10. */
    public void setVolume(double volume) {
        getNativeAudioTrack();
        track.volume = volume;
    }

    long getNativeAudioTrack() {
        return getNativeMediaStreamTrack();
    }
}
