// Stand-in for WebRTC (org.webrtc): a camera or screen source. The frames its capturer observer
// gets go to the tracks made from it, as the native source hands them on.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource extends MediaSource {
    final boolean isScreencast;
    /** The tracks made from this source. */
    final List<MediaStreamTrack.Native> tracks = new CopyOnWriteArrayList<>();
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {}

        @Override
        public void onCapturerStopped() {}

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            tracks.removeIf(track -> track.disposed);
            for (MediaStreamTrack.Native track : tracks) {
                track.send(frame);
            }
        }
    };

    public VideoSource(long nativeSource) {
        this(nativeSource, false);
    }

    VideoSource(long nativeSource, boolean isScreencast) {
        super(nativeSource);
        this.isScreencast = isScreencast;
    }

    /** What a capturer of this source hands its frames to. */
    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
