package app.core;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.ArrayDeque;

/**
 * Reusable arrays for cache-key digests, held in Glide's {@link ArrayPool}. A caller takes a key
 * from keyPool, fills in size and class, and gets an array of exactly that size with getForKey;
 * put hands the array back.
 */
public final class BytePool {
    public final ArrayPool arrayPool;
    public final KeyPool keyPool = new KeyPool();

    public BytePool(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    /** An array of exactly key.size elements of the given class; the key goes back to keyPool. */
    public <T> T getForKey(PoolKey key, Class<T> arrayClass) {
        T array = arrayPool.getExact(key.size, arrayClass);
        keyPool.offer(key);
        return array;
    }

    public <T> void put(T array) {
        arrayPool.put(array);
    }

    /** Keeps up to 20 spare keys so that each request does not allocate one. */
    public static final class KeyPool {
        private static final int MAX_SIZE = 20;
        private final ArrayDeque<PoolKey> spare = new ArrayDeque<>();

        public synchronized PoolKey get() {
            PoolKey key = spare.poll();
            return key != null ? key : new PoolKey();
        }

        public synchronized void offer(PoolKey key) {
            if (spare.size() < MAX_SIZE) {
                spare.offer(key);
            }
        }
    }
}
