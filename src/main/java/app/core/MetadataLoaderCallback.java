package app.core;

/** Hears how the loading of the emoji font ends: its typeface, or why it failed. */
public interface MetadataLoaderCallback {
    void onLoaded(Object font);

    void onFailed(Throwable error);
}
