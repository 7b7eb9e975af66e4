/*
 * Copies every field of an existing EntryConfig into public mutable fields, so a caller can change
 * some of them and pass the builder to EntryConfig's constructor.
 */
package app.core;

import android.net.Uri;

/**
 * Builds an EntryConfig, starting from the values of an existing one.
 */
public final class EntryConfigBuilder {
    public Uri uri;
    public String mimeType;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public String label;

    public EntryConfigBuilder(EntryConfig config) {
        this.uri = config.uri;
        this.mimeType = config.mimeType;
        this.language = config.language;
        this.selectionFlags = config.selectionFlags;
        this.roleFlags = config.roleFlags;
        this.label = config.label;
    }
}
