/*
 * Parcelable record of a conditional user property: its value and origin, whether it is active,
 * and the trigger, timeout and expiry settings with the events attached to each. The copy
 * constructor takes every field from another record, so both records share the same value and
 * event objects. writeToParcel writes the fields with SafeParcelWriter under ids 2 to 12, and
 * CREATOR is the creator used to rebuild a record from a parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class UserPropertyRecord extends AbstractSafeParcelable {
    /**
     * Kind 19 of ParcelCreatorFactory; its reading side must use the same field ids as
     * writeToParcel.
     */
    public static final Parcelable.Creator<UserPropertyRecord> CREATOR = new ParcelCreatorFactory(19);
    public String name;
    public String origin;
    public ConditionalUserProperty value;
    public long creationTime;
    public boolean active;
    public String triggerEventName;
    public final EventParams triggerEvent;
    public long triggerTimeout;
    public EventParams timedOutEvent;
    public final long timeToLive;
    public final EventParams expiredEvent;

    public UserPropertyRecord(UserPropertyRecord userPropertyRecord) {
        // A null source is rejected here by checkNotNull before any field is read.
        Preconditions.checkNotNull(userPropertyRecord);
        this.name = userPropertyRecord.name;
        this.origin = userPropertyRecord.origin;
        this.value = userPropertyRecord.value;
        this.creationTime = userPropertyRecord.creationTime;
        this.active = userPropertyRecord.active;
        this.triggerEventName = userPropertyRecord.triggerEventName;
        this.triggerEvent = userPropertyRecord.triggerEvent;
        this.triggerTimeout = userPropertyRecord.triggerTimeout;
        this.timedOutEvent = userPropertyRecord.timedOutEvent;
        this.timeToLive = userPropertyRecord.timeToLive;
        this.expiredEvent = userPropertyRecord.expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position returned here must be passed to finishObjectHeader, which fills in
        // the object's total length once every field is written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The reader matches fields by these ids, so an id must not change or be reused. The false
        // flag means a null string or parcelable is left out instead of being written as a null
        // marker.
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.writeString(parcel, 3, this.origin, false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.value, flags, false);
        SafeParcelWriter.writeLong(parcel, 5, this.creationTime);
        SafeParcelWriter.writeBoolean(parcel, 6, this.active);
        SafeParcelWriter.writeString(parcel, 7, this.triggerEventName, false);
        SafeParcelWriter.writeParcelable(parcel, 8, this.triggerEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 9, this.triggerTimeout);
        SafeParcelWriter.writeParcelable(parcel, 10, this.timedOutEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 11, this.timeToLive);
        SafeParcelWriter.writeParcelable(parcel, 12, this.expiredEvent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    /**
     * Field-by-field constructor whose arguments follow the parcel id order 2 to 12.
     */
    public UserPropertyRecord(String name, String origin, ConditionalUserProperty value, long creationTime, boolean active, String triggerEventName, EventParams triggerEvent, long triggerTimeout, EventParams timedOutEvent, long timeToLive, EventParams expiredEvent) {
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.creationTime = creationTime;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.triggerEvent = triggerEvent;
        this.triggerTimeout = triggerTimeout;
        this.timedOutEvent = timedOutEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
