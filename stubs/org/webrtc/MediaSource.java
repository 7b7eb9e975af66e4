// Stand-in for WebRTC (org.webrtc): an audio or video source, until it is disposed.
package org.webrtc;

public class MediaSource {
    private long nativeSource;

    public MediaSource(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    public void dispose() {
        checkSourceExists();
        NativeObjects.remove(nativeSource);
        nativeSource = 0;
    }

    private void checkSourceExists() {
        if (nativeSource == 0) {
            throw new IllegalStateException("MediaSource has been disposed.");
        }
    }
}
