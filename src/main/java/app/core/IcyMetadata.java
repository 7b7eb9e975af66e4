/*
 * Metadata entry holding a raw byte block plus an optional title and url. Equality and hashing use
 * only the raw bytes. It writes itself to a Parcel as bytes, title, url, and the Parcel
 * constructor reads them back in that order. Only the title is copied into a media metadata
 * builder.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class IcyMetadata implements MetadataEntry {
    public static final Parcelable.Creator<IcyMetadata> CREATOR = new CreatorFactory(3);
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public IcyMetadata(String title, String url, byte[] rawMetadata) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IcyMetadata.class != obj.getClass()) {
            return false;
        }
        // Title and url are ignored, so two entries with equal bytes but different titles are
        // equal, matching hashCode.
        return Arrays.equals(this.rawMetadata, ((IcyMetadata) obj).rawMetadata);
    }

    /**
     * Carries no wrapped format or bytes; both accessors return null.
     */
    @Override
    public final AudioFormat2 getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.rawMetadata);
    }

    @Override
    public final void populateMediaMetadata(MediaMetadataBuilder pi) {
        String title = this.title;
        // A null title leaves the builder's existing title unchanged.
        if (title != null) {
            pi.title = title;
        }
    }

    @Override
    public final String toString() {
        return String.format("ICY: title=\"%s\", url=\"%s\", rawMetadata.length=\"%s\"", this.title, this.url, Integer.valueOf(this.rawMetadata.length));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This write order must match the read order in the Parcel constructor.
        parcel.writeByteArray(this.rawMetadata);
        parcel.writeString(this.title);
        parcel.writeString(this.url);
    }

    public IcyMetadata(Parcel parcel) {
        byte[] bArrCreateByteArray = parcel.createByteArray();
        // getClass throws if the parcel held a null array, so rawMetadata read from a parcel is
        // never null.
        bArrCreateByteArray.getClass();
        this.rawMetadata = bArrCreateByteArray;
        this.title = parcel.readString();
        this.url = parcel.readString();
    }
}
