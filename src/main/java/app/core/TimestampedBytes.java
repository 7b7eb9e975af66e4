/*
 * Parcelable record of an id, a timestamp and a byte payload. writeToParcel and the Parcel
 * constructor must keep the same field order for a record to round-trip.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimestampedBytes extends SafeParcelableBase {
    public static final Parcelable.Creator<TimestampedBytes> CREATOR = new CreatorFactory(20);

    public final long id;
    public final long timestamp;
    public final byte[] payload;

    /**
     * Takes the timestamp first and the id last, which differs from the parcel order.
     */
    public TimestampedBytes(long timestamp, byte[] payload, long id) {
        this.id = id;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeLong(this.timestamp);
        parcel.writeByteArray(this.payload);
    }

    public TimestampedBytes(Parcel parcel) {
        // Reads in the order writeToParcel wrote: id, timestamp, then payload.
        this.id = parcel.readLong();
        this.timestamp = parcel.readLong();
        byte[] bytes = parcel.createByteArray();
        int version = BuildInfo.SDK_INT;
        this.payload = bytes;
    }
}
