package app.core;

import com.bumptech.glide.util.pool.FactoryPools;

/**
 * Makes a new object for a Glide object pool when the pool is empty: Glide's FactoryPools.Factory,
 * under the name the app's copy uses.
 */
public interface EventSource extends FactoryPools.Factory {
    Object createDigest();

    @Override
    default Object create() {
        return createDigest();
    }
}
