package app.core;

import com.bumptech.glide.load.model.ModelLoader;

/** A Glide model loader built by a ModelLoaderRegistry. */
public interface ModelLoader2<M, D> extends ModelLoader<M, D> {
}
