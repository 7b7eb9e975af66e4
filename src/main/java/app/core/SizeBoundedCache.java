package app.core;

import java.util.TreeSet;

/**
 * A {@link SpanEvictor} that evicts spans, first in the set's order, once a maximum cache size
 * is exceeded.
 */
public final class SizeBoundedCache implements SpanEvictor {
  public long currentSize;

  /**
   * The maximum cache size.
   */
  public final long maxSize;
  /**
   * Ordered by the comparator, so first() is always the next span to evict.
   */
  public final TreeSet entries;

  /**
   * @param maxSize The maximum size of the cache.
   */
  public SizeBoundedCache(long maxSize) {
    this.maxSize = maxSize;
    this.entries = new TreeSet(new IndexComparator(21));
  }

  public final void onSpanAdded(final SpanCache cache, final CachedSpan span) {
    this.entries.add(span);
    this.currentSize += span.length;
    // Passing 0 trims only to what is already stored; a positive n reserves room for incoming
    // bytes.
    this.trimToSize(cache, 0L);
  }

  public final void trimToSize(final SpanCache cache, final long n) {
    // Progress depends on removeSpan shrinking entries or currentSize; the empty check ends the
    // loop either way.
    while (this.currentSize + n > this.maxSize && !this.entries.isEmpty()) {
      final CachedSpan span = (CachedSpan) this.entries.first();
      final VideoCache localCache = (VideoCache) cache;
      synchronized (localCache) {
        TaskRunner2.checkState(!localCache.released);
        localCache.removeSpan(span);
      }
    }
  }
}
