/*
 * Adapts a local content Uri to Glide's DataFetcher by handing every call to one of Glide's
 * local-Uri fetchers, picked once in the constructor. Loading, cleanup and cancellation pass
 * straight through, and the data class and source it reports are those of the picked fetcher.
 */
package app.core;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

/**
 * Fetches a local content Uri through the content resolver with one of Glide's local-Uri fetchers,
 * picked by kind: 0 a file descriptor, 1 an InputStream, 2 an asset file descriptor.
 */
public final class ContentDataFetcher implements DataFetcher {
    private final DataFetcher fetcher;

    public ContentDataFetcher(ContentResolver contentResolver, Uri uri, int kind) {
        // Every kind other than 0 or 1 falls to the default branch, not only 2, and opens an asset
        // file descriptor.
        switch (kind) {
            case 0:
                fetcher = new FileDescriptorLocalUriFetcher(contentResolver, uri);
                break;
            case 1:
                fetcher = new StreamLocalUriFetcher(contentResolver, uri);
                break;
            default:
                fetcher = new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
                break;
        }
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        // The delegate reports the loaded data or the failure to the callback itself.
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @Override
    public Class getDataClass() {
        return fetcher.getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}
