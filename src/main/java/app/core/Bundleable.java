package app.core;

/** A player value that is kept whole in a Bundle (a media item's parts, an ad group). */
public interface Bundleable {
}
