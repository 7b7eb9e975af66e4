package app.core;

import android.net.Uri;

import java.io.IOException;

/** Names each cloud video in the cache by its video id, and writes the cache's index. */
public final class CacheIndexWriter {
    public final VideoCache cache;

    public CacheIndexWriter(VideoCache cache) {
        this.cache = cache;
    }

    /** The key of a video address: its video id, or its path without the access token. */
    public final String keyFor(Uri uri) {
        String videoId = uri.getQueryParameter("video_id");
        return videoId != null ? videoId : String.valueOf(uri.getPath()).replace('/', '_');
    }

    public final void flushIndex() throws IOException {
        cache.contentIndex.store();
    }
}
