// Stand-in for WebRTC (org.webrtc): a track keeps its id, kind, enabled state and sinks. Java
// objects made from the same handle share them, as the native track would. A local video track
// hands its source's frames to its sinks and to the remote tracks of the peers it is sent to.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    /** What the native track holds. */
    static final class Native {
        final String id;
        final String kind;
        volatile boolean enabled = true;
        volatile boolean disposed;
        volatile double volume = 1;
        final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

        Native(String id, String kind) {
            this.id = id;
            this.kind = kind;
        }

        /** A frame of this local track: to its sinks, and over each connection that sends it. */
        void send(VideoFrame frame) {
            render(frame);
            if (!disposed && enabled) {
                for (Native remote : PeerConnection.receiversOf(this)) {
                    remote.render(frame);
                }
            }
        }

        /** Hands a frame to the sinks; a disabled or disposed track hands on none. */
        void render(VideoFrame frame) {
            if (!disposed && enabled) {
                for (VideoSink sink : sinks) {
                    sink.onFrame(frame);
                }
            }
        }
    }

    private long nativeTrack;
    final Native track;

    static long create(String id, String kind) {
        return NativeObjects.add(new Native(id, kind));
    }

    public MediaStreamTrack(long nativeTrack) {
        if (nativeTrack == 0) {
            throw new IllegalArgumentException("nativeTrack may not be null");
        }
        this.nativeTrack = nativeTrack;
        this.track = NativeObjects.get(nativeTrack, Native.class);
    }

    public String id() {
        checkMediaStreamTrackExists();
        return track.id;
    }

    public String kind() {
        checkMediaStreamTrackExists();
        return track.kind;
    }

    public boolean enabled() {
        checkMediaStreamTrackExists();
        return track.enabled;
    }

    public boolean setEnabled(boolean enable) {
        checkMediaStreamTrackExists();
        track.enabled = enable;
        return true;
    }

    public void dispose() {
        checkMediaStreamTrackExists();
        track.disposed = true;
        NativeObjects.remove(nativeTrack);
        nativeTrack = 0;
    }

    long getNativeMediaStreamTrack() {
        checkMediaStreamTrackExists();
        return nativeTrack;
    }

    boolean isDisposed() {
        return nativeTrack == 0;
    }

    private void checkMediaStreamTrackExists() {
        if (nativeTrack == 0) {
            throw new IllegalStateException("MediaStreamTrack has been disposed.");
        }
    }
}
