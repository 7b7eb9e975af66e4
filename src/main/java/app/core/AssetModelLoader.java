package app.core;

import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.load.model.AssetUriLoader;

/**
 * Glide's AssetUriLoader (file:///android_asset/ Uris) as a ModelLoaderRegistry builds it: each
 * asset path goes to the given FontFamilyLoader for the fetcher that opens it.
 */
public final class AssetModelLoader<D> extends AssetUriLoader<D> implements ModelLoader2<Uri, D> {
    public AssetModelLoader(AssetManager assets, FontFamilyLoader fetchers) {
        super(assets, fetchers::loadFont);
    }
}
