package app.core;

/**
 * The protection settings a media item is played with (its key system and license request).
 */
public interface RequestSpec {
}
