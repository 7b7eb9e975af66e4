/*
 * Maps an asset manager and path to a Glide DataFetcher.
 */
package app.core;

import com.bumptech.glide.load.data.DataFetcher;
import android.content.res.AssetManager;

public interface FontFamilyLoader {

    DataFetcher loadFont(AssetManager assets, String path);
}
