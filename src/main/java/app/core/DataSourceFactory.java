/*
 * Serves a cloud video as a stream read from a local cache file, filling that file from the
 * network on its first request. open turns the URI into a cache key, asks the cache for that key's
 * file, and downloads into it only when the file is absent or empty. The copy uses a buffer from
 * the shared pool, and the key is committed to the cache only after the copy finishes.
 */
package app.core;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads cloud videos through the video cache: a cached video is read from its file, any other is
 * downloaded into the cache first.
 */
public final class DataSourceFactory implements StreamDataSource {
    public final VideoCache cache;
    public final HttpFactory http;
    public final BufferPool buffers;
    public final CacheIndexWriter keys;

    public DataSourceFactory(VideoCache cache, HttpFactory http, BufferPool buffers, CacheIndexWriter keys) {
        this.cache = cache;
        this.http = http;
        this.buffers = buffers;
        this.keys = keys;
    }

    @Override
    public final InputStream open(Uri uri) throws IOException {
        String key = keys.keyFor(uri);
        File file = cache.fileFor(key);
        // An empty file counts as not cached, so a zero-length file is downloaded again on the
        // next open.
        if (!file.exists() || file.length() == 0) {
            HttpURLConnection connection = http.open(new URL(uri.toString()));
            byte[] buffer = buffers.acquire();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                // A failed copy deletes the partial file, so the next open finds it missing and
                // fetches again; the error still reaches the caller.
                file.delete();
                throw e;
            } finally {
                // The pooled buffer is returned and the connection closed whether the copy
                // succeeded or failed.
                buffers.release(buffer);
                connection.disconnect();
            }
            // Reached only after the whole body was written without an exception.
            cache.commit(key);
        }
        return new FileInputStream(file);
    }
}
