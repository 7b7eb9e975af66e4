/*
 * Wraps an existing VideoTrack's native handle, making enabled() and setEnabled() return false
 * once dispose() has run or either native handle reads zero, without calling into the base.
 * isTrackDisposed checks those three conditions and prints a message each time one holds.
 */
package org.webrtc;

import app.core.CodeUtils;

public class MyVideoTrack extends VideoTrack {
    public boolean disposed = false;

    public MyVideoTrack(VideoTrack track) {
        super(track.getNativeVideoTrack());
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
                || this.getNativeVideoTrack() == 0
                || this.getNativeMediaStreamTrack() == 0;
        if (disposed) {
            System.out.println(CodeUtils.newBuilderWith("Video track is disposed!").toString());
        }
        return disposed;
    }

    @Override
    public boolean setEnabled(boolean enable) {
        // Returning false reports failure without reaching the base call.
        if (isTrackDisposed()) {
            return false;
        }
        return super.setEnabled(enable);
    }
}
