package app.core;

/** Decides which cached video pieces go when a cache outgrows its size. */
public interface SpanEvictor {
    void onSpanAdded(SpanCache cache, CachedSpan span);
}
