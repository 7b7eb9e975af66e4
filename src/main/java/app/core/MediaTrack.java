package app.core;

/**
 * A reader of one media container format, as an extractor factory makes them for a URI.
 */
public interface MediaTrack {
}
