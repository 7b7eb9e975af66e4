// Stand-in for ExoPlayer (com.google.android.exoplayer2.MediaItem): one video to play, by URI.
package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * fromUri sets mediaId to the URI string; ExoPlayer's leaves the default id.
 */
public final class MediaItem {
    public final String mediaId;
    public final Uri uri;

    public MediaItem(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri.toString(), uri);
    }

    public static MediaItem fromUri(String uri) {
        return fromUri(Uri.parse(uri));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && mediaId.equals(((MediaItem) o).mediaId) && uri.equals(((MediaItem) o).uri);
    }

    @Override
    public int hashCode() {
        return 31 * mediaId.hashCode() + uri.hashCode();
    }
}
