package app.core;

/** The emoji font of a downloadable-font provider, and the loader that fetches it. */
public final class FontProviderConfig {
    public final FontRequestLoader loader;

    public FontProviderConfig(FontRequestLoader loader) {
        this.loader = loader;
    }
}
