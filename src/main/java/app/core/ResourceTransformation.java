package app.core;

import com.bumptech.glide.load.Transformation;

/**
 * A Glide {@link Transformation} that is also one of the app's cache keys, so that a decoded and
 * transformed resource is cached under a key that includes it.
 */
public interface ResourceTransformation<T> extends Transformation<T>, CacheKey2 {
}
