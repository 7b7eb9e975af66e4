/*
 * Cache key that wraps another CacheKey2 with an int tag, so one base key can give a distinct key
 * for each tag; equality, hashing and the digest all combine both parts.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class KeyIntPair implements CacheKey2 {
    public final CacheKey2 key;
    public final int tag;

    public KeyIntPair(int i, CacheKey2 cacheKey2) {
        this.tag = i;
        this.key = cacheKey2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyIntPair)) {
            return false;
        }
        KeyIntPair keyIntPair = (KeyIntPair) obj;
        if (this.tag == keyIntPair.tag && this.key.equals(keyIntPair.key)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(this.key, this.tag);
    }

    @Override // app.core.CacheKey2
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        // The tag is appended as four big-endian bytes after the wrapped key's bytes, so tag 5
        // adds 00 00 00 05 and the digest order is always key then tag.
        byte[] array = ByteBuffer.allocate(4).putInt(this.tag).array();
        messageDigest.update(array);
    }
}
