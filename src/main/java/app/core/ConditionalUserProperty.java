/*
 * Carries a user property across a Parcel in the SafeParcelable layout. writeToParcel writes an
 * object header, then fields 1 to 4 (name, value, origin, timestamp), and closes the header with
 * the length. CREATOR reads that header back and walks the field headers up to the recorded end,
 * in whatever order they come. It then builds the object from what it found, so the two sides only
 * have to agree on the field ids.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A user property sent to the measurement service: its name, value, origin and the time it was
 * set, written field by field under an object header.
 */
public final class ConditionalUserProperty extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new Parcelable.Creator<ConditionalUserProperty>() {
        @Override
        public ConditionalUserProperty createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the position where this object's data ends, and that
            // position bounds the loop below.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null;
            String value = null;
            String origin = null;
            // A field absent from the parcel stays null, or 0 for the timestamp, and is passed to
            // the constructor that way.
            long timestamp = 0L;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: name = SafeParcelReader.createString(parcel, header); break;
                    case 2: value = SafeParcelReader.createString(parcel, header); break;
                    case 3: origin = SafeParcelReader.createString(parcel, header); break;
                    case 4: timestamp = SafeParcelReader.readLong(parcel, header); break;
                    // An unknown id is skipped by the size in its header, so a parcel that carries
                    // extra fields still reads.
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            // Fails unless reading stopped exactly at end, which catches a field whose size
            // overran the object.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ConditionalUserProperty(name, value, origin, timestamp);
        }

        @Override
        public ConditionalUserProperty[] newArray(int size) {
            return new ConditionalUserProperty[size];
        }
    };

    public final String name;
    public final String value;
    public final String origin;
    public final long timestamp;

    public ConditionalUserProperty(String name, String value, String origin, long timestamp) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null string is not written at all, so on reading that field stays null.
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeString(parcel, 2, value, false);
        SafeParcelWriter.writeString(parcel, 3, origin, false);
        SafeParcelWriter.writeLong(parcel, 4, timestamp);
        // Writes the total length back into the header opened above; the reader's end comes from
        // this value.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
