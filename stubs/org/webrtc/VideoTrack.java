// Stand-in for WebRTC (org.webrtc): a video track and the sinks that its frames go to.
package org.webrtc;

/**
 * Keeps each sink once in its native track's list, which dispose clears before the base dispose.
 */
public class VideoTrack extends MediaStreamTrack {
    public VideoTrack(long nativeTrack) {
        super(nativeTrack);
    }

    public void addSink(VideoSink sink) {
        if (sink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }
        getNativeVideoTrack();
        if (!track.sinks.contains(sink)) {
            track.sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        getNativeVideoTrack();
        track.sinks.remove(sink);
    }

    @Override
    public void dispose() {
        if (!isDisposed()) {
            track.sinks.clear();
        }
        super.dispose();
    }

    long getNativeVideoTrack() {
        return getNativeMediaStreamTrack();
    }
}
