/*
 * Holds a weak reference to an engine resource, registered with a queue, and keeps its cache key.
 * When allowed, it also keeps a strong reference to the underlying resource.
 */
package com.bumptech.glide.load.engine;

import app.core.CacheKey2;

import com.bumptech.glide.util.Preconditions;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class TrackedReference extends WeakReference
{
    public final CacheKey2 key;
    public final boolean tracked;
    public Resource resource;

    public TrackedReference(CacheKey2 key, EngineResource weak, ReferenceQueue temp, boolean tracked)
    {
        super(weak, temp);
        Preconditions.checkNotNull(key);
        this.key = key;
        Resource value;
        // The resource is kept strongly only when the engine resource is memory-cacheable and the
        // tracked argument is true; in every other case the field stays null.
        if (weak.isMemoryCacheable() && tracked)
        {
            value = weak.getResource();
            Preconditions.checkNotNull(value);
        }
        else
        {
            value = null;
        }
        this.resource = value;
        this.tracked = weak.isMemoryCacheable();
    }
}
