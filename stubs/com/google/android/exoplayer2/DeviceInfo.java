// Stand-in for ExoPlayer (com.google.android.exoplayer2.DeviceInfo): the playback device (local or remote); only local playback here.
package com.google.android.exoplayer2;

public final class DeviceInfo {
    public static final DeviceInfo UNKNOWN = new DeviceInfo(0);
    public final int playbackType;

    public DeviceInfo(int playbackType) {
        this.playbackType = playbackType;
    }
}
