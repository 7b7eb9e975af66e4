package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class TrackedReference extends WeakReference
{
    public final CacheKey2 key;
    public final boolean tracked;
    public FileSource resource;

    public TrackedReference(CacheKey2 key, ReferenceSource weak, ReferenceQueue temp, boolean tracked)
    {
        // Registering with the queue lets the reference be enqueued once the referent is
        // collected. The key and resource are held strongly and outlive it.
        super(weak, temp);
        ParcelWriter.checkNotNull(key);
        this.key = key;
        FileSource value;
        // The resource is kept only when the referent is cacheable and tracking is requested; it
        // must then be non-null.
        if (weak.cacheable && tracked)
        {
            value = weak.resource;
            ParcelWriter.checkNotNull(value);
        }
        else
        {
            value = null;
        }
        this.resource = value;
        this.tracked = weak.cacheable;
    }
}
