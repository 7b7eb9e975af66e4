package app.core;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.StreamAssetPathFetcher;

/**
 * Glide's fetcher of one asset file under the name a FontFamilyLoader returns: opens the asset at
 * path as an InputStream. The app creates it with kind 1, the stream fetcher.
 */
public final class AssetPathFetcher extends StreamAssetPathFetcher {
    public AssetPathFetcher(AssetManager assets, String path, int kind) {
        super(assets, path);
    }
}
