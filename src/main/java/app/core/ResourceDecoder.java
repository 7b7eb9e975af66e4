package app.core;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.UriLoader;

/**
 * Makes the fetcher that reads a local content Uri: Glide's UriLoader.LocalUriFetcherFactory, under
 * the name the app's copy uses.
 */
public interface ResourceDecoder extends UriLoader.LocalUriFetcherFactory {
    DataFetcher createDataFetcher(Uri uri);

    @Override
    default DataFetcher build(Uri uri) {
        return createDataFetcher(uri);
    }
}
