/*
 * Moves an analytics event across a Parcel in the SafeParcelable layout: writeToParcel writes four
 * numbered fields inside an object header, and CREATOR reads them back by field id up to the
 * header's end.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An event sent to the measurement service: its name, parameters, origin and time, written field
 * by field under an object header.
 */
public final class EventParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
        @Override
        public EventParams createFromParcel(Parcel parcel) {
            // The returned position marks where this object's data ends and bounds the field loop.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null;
            Bundle params = null;
            String origin = null;
            long timestamp = 0L;
            // Fields may arrive in any order; each header carries its id and size, so a field that
            // was not written keeps its default, null or 0.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: name = SafeParcelReader.createString(parcel, header); break;
                    case 2: params = SafeParcelReader.createBundle(parcel, header); break;
                    case 3: origin = SafeParcelReader.createString(parcel, header); break;
                    case 4: timestamp = SafeParcelReader.readLong(parcel, header); break;
                    // Unknown ids are skipped by their size, so a parcel with extra fields still
                    // reads.
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EventParams(name, params, origin, timestamp);
        }

        @Override
        public EventParams[] newArray(int size) {
            return new EventParams[size];
        }
    };

    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public EventParams(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 4 must match the cases in CREATOR; with false a null name, bundle or origin is
        // left out and reads back as null, and finishObjectHeader records the total size.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeBundle(parcel, 2, params, false);
        SafeParcelWriter.writeString(parcel, 3, origin, false);
        SafeParcelWriter.writeLong(parcel, 4, timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
