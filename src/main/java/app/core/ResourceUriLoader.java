package app.core;

import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ResourceLoader;

/**
 * Glide's ResourceLoader (an Android resource id turned into its android.resource Uri and loaded by
 * the Uri loader), as the app's ModelLoader2.
 */
public final class ResourceUriLoader<D> extends ResourceLoader<D> implements ModelLoader2<Integer, D> {
    public ResourceUriLoader(Resources resources, ModelLoader<Uri, D> uriLoader) {
        super(resources, uriLoader);
    }
}
