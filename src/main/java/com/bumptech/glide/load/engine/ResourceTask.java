/*
 * Writes an item into a disk cache obtained from a provider, then unlocks it. The fields are plain
 * Objects, so execute depends on casts: source must be a Key, target an Encoder and lock a
 * LockedResource. The constructor taking a LockedResource, ResourceEncoder and Key fills the
 * fields to match.
 */
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;

public final class ResourceTask {
    public Object source;
    public Object target;
    public Object lock;

    public ResourceTask(Encoder source, Object target, Options lock) {
        this.source = source;
        this.target = target;
        this.lock = lock;
    }

    /**
     * The lock is released in finally, even when getDiskCache or put throws.
     */
    public final void execute(DecodeJob.DiskCacheProvider holder, Options provider) {
        try {
            // The lock object is also passed as the data that DataCacheWriter encodes, and
            // provider supplies its options.
            holder.getDiskCache().put((Key) this.source,
                    new DataCacheWriter((Encoder) this.target, this.lock, provider));
        } finally {
            ((LockedResource) this.lock).unlock();
        }
    }

    /**
     * The parameter order is the reverse of the field order: lock, encoder, key.
     */
    public ResourceTask(LockedResource lock, ResourceEncoder target, Key source) {
        this.lock = lock;
        this.target = target;
        this.source = source;
    }

    /**
     * All three fields start null and must be set before execute, whose finally block calls unlock
     * on lock.
     */
    public ResourceTask() {}
}
