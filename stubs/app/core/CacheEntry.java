// Stand-in for ExoPlayer's CachedContent (ExoPlayer is not served here), for the copy
// EncryptedFileCache (the cache index's file storage): one cached content's id, its key and its
// metadata.
package app.core;

public final class CacheEntry {
    public final int id;
    public final String key;
    public final MetadataCodec metadata;

    public CacheEntry(int id, String key, MetadataCodec metadata) {
        this.id = id;
        this.key = key;
        this.metadata = metadata;
    }
}
