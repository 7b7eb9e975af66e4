package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable creators of the media metadata entries; kind says which: 3 an IcyMetadata, 4 an
 * ApicFrame, 20 a TimestampedBytes, 25 a StringPair. Each reads the fields in the order its
 * writeToParcel wrote them.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 3:
                return new IcyMetadata(parcel);
            case 4:
                return new ApicFrame(parcel);
            case 20:
                return new TimestampedBytes(parcel);
            case 25:
                return new StringPair(parcel);
            default:
                throw new IllegalStateException("No creator for kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 3:
                return new IcyMetadata[size];
            case 4:
                return new ApicFrame[size];
            case 20:
                return new TimestampedBytes[size];
            case 25:
                return new StringPair[size];
            default:
                throw new IllegalStateException("No creator for kind " + kind);
        }
    }
}
