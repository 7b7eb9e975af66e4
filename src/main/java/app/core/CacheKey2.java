package app.core;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

/**
 * Glide's cache key ({@link Key}) as the app's classes name it; updateDigest is the name some of
 * them call updateDiskCacheKey by.
 */
public interface CacheKey2 extends Key {
    default void updateDigest(MessageDigest messageDigest) {
        updateDiskCacheKey(messageDigest);
    }
}
