/*
 * Wraps an existing AudioTrack's native handle so that enabled() and setEnabled() return false
 * instead of calling the base once the track is disposed. Disposal is judged by the flag set in
 * dispose() or by either native handle reading zero, and isTrackDisposed logs the track id
 * whenever it holds.
 */
package org.webrtc;

import app.core.CodeUtils;

public class MyAudioTrack extends AudioTrack {
    public boolean disposed = false;
    private final String trackId;

    public MyAudioTrack(AudioTrack track) {
        super(track.getNativeAudioTrack());
        // The id is read and kept while the native track is live, so the disposal message can
        // still name it.
        this.trackId = id();
    }

    @Override
    public void dispose() {
        disposed = true;
        super.dispose();
    }

    @Override
    public boolean enabled() {
        if (isTrackDisposed()) {
            return false;
        }

        return super.enabled();
    }

    public boolean isTrackDisposed() {
        boolean disposed = this.disposed
                || this.getNativeAudioTrack() == 0
                || this.getNativeMediaStreamTrack() == 0;
        if (disposed) {
            System.out.println(CodeUtils.newBuilderWith("Audio track [").append(trackId).append("] is disposed!").toString());
        }
        return disposed;
    }

    @Override
    public boolean setEnabled(boolean enable) {
        if (isTrackDisposed()) {
            return false;
        }
        return super.setEnabled(enable);
    }
}
