package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The cloud videos kept on the device while they are watched: one file per video in a folder that
 * only one cache may use at a time, bounded in size by its evictor and listed in its index.
 */
public final class VideoCache implements SpanCache {
    /** The folders in use by a cache. */
    public static final HashSet<File> lockedCacheDirs = new HashSet<>();

    public final File cacheDir;
    public final SizeBoundedCache evictor;
    public final CacheDatabase database;
    /** Who hears about each key's videos. */
    public final HashMap<String, ArrayList> listeners = new HashMap<>();
    public final Index contentIndex = new Index();
    public boolean released;

    /** The index of the cached videos, kept in the cache's database. */
    public final class Index {
        public void store() throws IOException {
            try {
                SQLiteDatabase db = database.getWritableDatabase();
                db.beginTransaction();
                try {
                    db.delete("cached_content", null, null);
                    File[] files = cacheDir.listFiles();
                    for (File file : files == null ? new File[0] : files) {
                        ContentValues row = new ContentValues();
                        row.put("key", file.getName());
                        row.put("length", file.length());
                        db.insert("cached_content", null, row);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
        }
    }

    public VideoCache(File cacheDir, SizeBoundedCache evictor, CacheDatabase database) {
        synchronized (VideoCache.class) {
            if (!lockedCacheDirs.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another cache uses the folder " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.database = database;
        cacheDir.mkdirs();
    }

    /** The file of a cached video, whether or not it is there yet. */
    public final File fileFor(String key) {
        return new File(cacheDir, key);
    }

    /** A video finished downloading into its file. */
    public final synchronized void commit(String key) {
        evictor.onSpanAdded(this, new CachedSpan(key, fileFor(key)));
    }

    /** Drops the files left empty by broken downloads. */
    public final synchronized void removeStaleSpans() {
        File[] files = cacheDir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.length() == 0) {
                file.delete();
            }
        }
    }

    @Override
    public final synchronized void removeSpan(CachedSpan span) {
        evictor.entries.remove(span);
        evictor.currentSize -= span.length;
        span.file.delete();
    }
}
