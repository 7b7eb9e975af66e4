// Stand-in for ExoPlayer (com.google.android.exoplayer2.PlaybackParameters): the playback speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
