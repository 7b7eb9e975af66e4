/*
 * Holds a text track's settings, copied once from an EntryConfigBuilder, and treats two tracks as
 * equal when all six fields match, with a hash that follows the same fields.
 */
package app.core;

import android.net.Uri;

/**
 * A side-loaded text track of a media item: where it is, its MIME type, language and label, and
 * its selection and role flags. Made by an EntryConfigBuilder.
 */
public final class EntryConfig {
    public final Uri uri;
    public final String mimeType;
    public final String language;
    public final int selectionFlags;
    public final int roleFlags;
    public final String label;

    public EntryConfig(EntryConfigBuilder builder) {
        this.uri = builder.uri;
        this.mimeType = builder.mimeType;
        this.language = builder.language;
        this.selectionFlags = builder.selectionFlags;
        this.roleFlags = builder.roleFlags;
        this.label = builder.label;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EntryConfig)) {
            return false;
        }
        EntryConfig other = (EntryConfig) o;
        // uri is compared through its own equals, so it must not be null here; the three strings
        // go through BuildInfo.areEqual and the two flag ints are compared by value.
        return uri.equals(other.uri) && BuildInfo.areEqual(mimeType, other.mimeType)
                && BuildInfo.areEqual(language, other.language) && selectionFlags == other.selectionFlags
                && roleFlags == other.roleFlags && BuildInfo.areEqual(label, other.label);
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with the usual 31 multiplier, so equal configs hash
        // alike; a null string adds 0 and each flag int adds its own value.
        int result = uri.hashCode();
        result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
        result = 31 * result + (language == null ? 0 : language.hashCode());
        result = 31 * result + selectionFlags;
        result = 31 * result + roleFlags;
        return 31 * result + (label == null ? 0 : label.hashCode());
    }
}
