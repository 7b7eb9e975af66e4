package app.core;

/** A cache of video pieces that an evictor may shrink. */
public interface SpanCache {
    void removeSpan(CachedSpan span);
}
