/*
 * Holds a picture item named "APIC": a MIME type, a description, an int picture type and the raw
 * picture bytes. The same four fields feed value equality, hashing, Parcel writing and the Parcel
 * constructor, and only the type and bytes go on to a MediaMetadataBuilder.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApicFrame extends AbstractNamedItem {

    public static final Parcelable.Creator<ApicFrame> CREATOR;
    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || ApicFrame.class != other.getClass()) {
            return false;
        }
        ApicFrame frame = (ApicFrame) other;
        // The bytes are compared by content through Arrays.equals, so two frames holding equal but
        // separate arrays are equal.
        return this.pictureType == frame.pictureType && BuildInfo.areEqual(this.mimeType, frame.mimeType) && BuildInfo.areEqual(this.description, frame.description) && Arrays.equals(this.pictureData, frame.pictureData);
    }

    @Override
    public final int hashCode() {
        String mimeType = this.mimeType;
        String description = this.description;
        // Folds the same fields equals checks, with multiplier 31 from a seed of 527 (17 × 31).
        // Null strings count as 0 and the array hash is content-based, so equal frames always hash
        // alike.
        return ((((((527 + this.pictureType) * 31) + (mimeType != null ? mimeType.hashCode() : 0)) * 31) + (description != null ? description.hashCode() : 0)) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public final String toString() {
        // Leaves out pictureType and pictureData, so the printed text stays short whatever the
        // image size.
        return this.name + ": mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Write order is mimeType, description, pictureType, pictureData; the Parcel constructor
        // must read in exactly this order or the values land in the wrong fields.
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.pictureType);
        parcel.writeByteArray(this.pictureData);
    }

    @Override
    public final void populateMediaMetadata(MediaMetadataBuilder writer) {
        // Only the type code and bytes are passed on; mimeType and description are not.
        writer.writeBytes(this.pictureType, this.pictureData);
    }

    public ApicFrame(Parcel parcel) {
        super("APIC");
        // Mirrors writeToParcel: two strings, then the int, then the byte array.
        this.mimeType = parcel.readString();
        int sdkInt = BuildInfo.SDK_INT;
        this.description = parcel.readString();
        this.pictureType = parcel.readInt();
        this.pictureData = parcel.createByteArray();
    }

    static {
        CREATOR = new CreatorFactory(4);
    }
}
