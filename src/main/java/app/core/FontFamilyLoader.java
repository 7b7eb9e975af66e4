package app.core;

import android.content.res.AssetManager;

public interface FontFamilyLoader {

    /**
     * Implementations load the font found at path within the given assets.
     */
    LoadedFont loadFont(AssetManager assets, String path);
}
