/*
 * Base for MetadataEntry items known by a name. The constructor's name is also the toString text,
 * and the wrapped metadata bytes and format are always null.
 */
package app.core;

public abstract class AbstractNamedItem implements MetadataEntry {
    public final String name;

    public AbstractNamedItem(String name) {
        this.name = name;
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final AudioFormat2 getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public void populateMediaMetadata(MediaMetadataBuilder builder) {}

    @Override
    public String toString() {
        return this.name;
    }
}
