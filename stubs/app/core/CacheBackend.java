// Stand-in for ExoPlayer's CachedContentIndex.Storage (ExoPlayer is not served here), which the
// copy EncryptedFileCache implements: where the cache index is kept, loaded from and written to.
package app.core;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public interface CacheBackend {
    /** Deletes the stored index. */
    void delete();

    /** Whether an index is stored. */
    boolean exists();

    /** Fills the entries by key and the keys by id from the stored index. */
    void load(HashMap<String, CacheEntry> entries, SparseArray<String> keysById);

    /** An entry was added or its metadata changed. */
    void onEntryAdded(CacheEntry entry);

    /** An entry was removed; neverStored says whether it was ever written. */
    void onEntryChanged(CacheEntry entry, boolean neverStored);

    /** Called with the cache's id before the index is loaded. */
    void onTrim(long uid);

    /** Writes the entries if anything changed since the last write. */
    void saveIfDirty(HashMap<String, CacheEntry> entries) throws IOException;

    /** Writes all the entries. */
    void write(HashMap<String, CacheEntry> entries) throws IOException;
}
