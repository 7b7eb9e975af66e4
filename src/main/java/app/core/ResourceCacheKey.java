/*
 * Acts as a cache key for a decoded, possibly transformed resource, made from a source key, a
 * signature, a target size, an optional transformation, the decoded class and options. equals and
 * hashCode serve in-memory lookups, while updateDiskCacheKey feeds the same fields into a
 * MessageDigest in a fixed order to form the disk key. Each digest update borrows a byte array
 * from the shared BytePool for the size and returns it afterwards, and class-name bytes are kept
 * in a static LRU cache shared by all instances.
 */
package app.core;

import com.bumptech.glide.util.LruCache;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ResourceCacheKey implements CacheKey2 {
    /**
     * Shared across all keys; holds encoded names for up to 50 classes so each name is encoded
     * once, not on every digest.
     */
    public static final LruCache<Class<?>, byte[]> CLASS_NAME_BYTES = new LruCache<>(50);
    public final BytePool bufferPool;
    public final CacheKey2 sourceKey;
    public final CacheKey2 signature;
    public final int width;
    public final int height;
    public final Class<?> decodedResourceClass;
    public final ResourceTransformation transformation;
    public final ConfigProvider options;

    public ResourceCacheKey(BytePool arrayPool, CacheKey2 key, CacheKey2 signature, int width,
                     int height, ResourceTransformation transformation, Class<?> cls, ConfigProvider options) {
        bufferPool = arrayPool;
        sourceKey = key;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        decodedResourceClass = cls;
        this.options = options;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the transformation may be null; every other reference field is dereferenced
        // directly.
        if (!(obj instanceof ResourceCacheKey)) {
            return false;
        }
        ResourceCacheKey other = (ResourceCacheKey) obj;
        return height == other.height && width == other.width
            && CompareUtils.equalsOrBothNull(transformation, other.transformation)
            && decodedResourceClass.equals(other.decodedResourceClass)
            && sourceKey.equals(other.sourceKey)
            && signature.equals(other.signature)
            && options.equals(other.options);
    }

    @Override
    public final int hashCode() {
        // Standard multiply-by-31 chain over the fields; a null transformation skips its step
        // instead of adding zero.
        int hashCode = ((signature.hashCode() + (sourceKey.hashCode() * 31)) * 31) + width;
        int i = (hashCode * 31) + height;
        CacheKey2 transformationKey = this.transformation;
        if (transformationKey != null) {
            i = (i * 31) + transformationKey.hashCode();
        }
        return ((((i * 31) + decodedResourceClass.hashCode()) * 31) + options.hashCode());
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The order of digest updates below defines the disk key; reordering them changes every
        // stored key.
        byte[] bytes;
        BytePool pool = bufferPool;
        // The pool is locked while its reusable key object is filled and an array for 8 bytes is
        // requested.
        synchronized (pool) {
            PoolKey key = (PoolKey) pool.keyPool.get();
            key.size = 8;
            key.arrayClass = byte[].class;
            bytes = (byte[]) pool.getForKey(key, byte[].class);
        }
        // Writes width then height big-endian, e.g. 100 and 50 give 00 00 00 64 00 00 00 32.
        ByteBuffer.wrap(bytes).putInt(width)
            .putInt(height).array();
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(bytes);
        CacheKey2 transformationKey = this.transformation;
        if (transformationKey != null) {
            transformationKey.updateDiskCacheKey(messageDigest);
        }
        options.updateDigest(messageDigest);
        LruCache<Class<?>, byte[]> cache = CLASS_NAME_BYTES;
        byte[] classBytes = cache.get(decodedResourceClass);
        // On a miss the class name is encoded with CacheKey2.CHARSET and cached for later keys.
        if (classBytes == null) {
            classBytes = decodedResourceClass.getName()
                .getBytes(CacheKey2.CHARSET);
            cache.put(decodedResourceClass, classBytes);
        }
        messageDigest.update(classBytes);
        // The borrowed array goes back to the pool only after the digest has consumed it.
        bufferPool.put(bytes);
    }

    @Override
    public final String toString() {
        StringBuilder builderWith = CodeUtils.newBuilderWith("ResourceCacheKey{sourceKey=");
        builderWith.append(sourceKey);
        builderWith.append(", signature=");
        builderWith.append(signature);
        builderWith.append(", width=");
        builderWith.append(width);
        builderWith.append(", height=");
        builderWith.append(height);
        builderWith.append(", decodedResourceClass=");
        builderWith.append(decodedResourceClass);
        builderWith.append(", transformation='");
        builderWith.append(transformation);
        builderWith.append('\'');
        builderWith.append(", options=");
        builderWith.append(options);
        builderWith.append('}');
        return builderWith.toString();
    }
}
