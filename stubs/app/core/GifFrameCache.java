// Stand-in for a shrunk merged holder class of ExoPlayer's (ExoPlayer is not served here), in the
// one kind that the copy EncryptedFileCache makes: kind 25, ContentMetadataMutations, a set of
// changes to a cached content's metadata: `first` maps each name set to its value (a Long, String
// or byte[]), `second` lists the names removed. MetadataCodec.decode applies them.
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public final class GifFrameCache {
    public static final int METADATA_CHANGES = 25;

    public final int kind;
    public final Object first;
    public final Object second;

    public GifFrameCache(int kind) {
        if (kind != METADATA_CHANGES) {
            throw new IllegalArgumentException("Unknown kind: " + kind);
        }
        this.kind = kind;
        this.first = new HashMap<String, Object>();
        this.second = new ArrayList<String>();
    }
}
