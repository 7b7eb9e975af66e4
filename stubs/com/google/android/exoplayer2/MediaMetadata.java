// Stand-in for ExoPlayer (com.google.android.exoplayer2.MediaMetadata): the title and description of what plays.
package com.google.android.exoplayer2;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata(null);
    public final CharSequence title;

    public MediaMetadata(CharSequence title) {
        this.title = title;
    }
}
