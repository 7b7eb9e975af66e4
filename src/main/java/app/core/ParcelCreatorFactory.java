/*
 * Turns parcels back into one of three record types, chosen once by the kind given to the
 * constructor. createFromParcel and newArray switch on the same kind, so one instance always
 * builds, and sizes arrays of, the same type. Each reader walks the fields between the object
 * header and its end offset, keeping each value in a local that starts at null, false or 0. It
 * then passes all the locals to the record's constructor. A field missing from the parcel
 * therefore reaches the record at its default, and a field seen twice keeps its last value.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads back the parcels written field by field under an object header: kind 16 a
 * ContextHolderParcel, 19 a UserPropertyRecord, 23 a MessageData. Unknown field ids are skipped.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    /**
     * Fixed at construction. 16 and 19 pick their own records, and every other value, not only 23,
     * falls through to MessageData.
     */
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The kind decides which reader consumes the parcel; that reader moves the parcel's position
     * past the whole object.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 16:
                return readContextHolder(parcel);
            case 19:
                return readUserProperty(parcel);
            default:
                return readMessageData(parcel);
        }
    }

    /**
     * Must pick the same element type as createFromParcel does for the same kind, so that arrays
     * of parcelled records get the matching component type.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 16:
                return new ContextHolderParcel[size];
            case 19:
                return new UserPropertyRecord[size];
            default:
                return new MessageData[size];
        }
    }

    private static ContextHolderParcel readContextHolder(Parcel parcel) {
        // Reads the object header and returns the data position where this object's fields stop;
        // the loop below reads fields only while the position is before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String label = null;
        boolean autoStart = false;
        boolean silent = false;
        IBinder binder = null;
        boolean secure = false;
        // Each pass reads one field header. Its id picks the local to fill, and the reader for
        // that field moves the position past the field's data.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: label = SafeParcelReader.createString(parcel, header); break;
                case 2: autoStart = SafeParcelReader.readBoolean(parcel, header); break;
                case 3: silent = SafeParcelReader.readBoolean(parcel, header); break;
                case 4: binder = SafeParcelReader.readIBinder(parcel, header); break;
                case 5: secure = SafeParcelReader.readBoolean(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        // Fails with a parse error unless the fields ended exactly at end, for example when a size
        // in a header was wrong.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextHolderParcel(label, autoStart, silent, binder, secure);
    }

    /**
     * Field ids start at 2 here, so an id 1 in the parcel falls to the default branch and is
     * skipped.
     */
    private static UserPropertyRecord readUserProperty(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        String origin = null;
        ConditionalUserProperty value = null;
        long creationTime = 0L;
        boolean active = false;
        String triggerEventName = null;
        EventParams triggerEvent = null;
        long triggerTimeout = 0L;
        EventParams timedOutEvent = null;
        long timeToLive = 0L;
        EventParams expiredEvent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: name = SafeParcelReader.createString(parcel, header); break;
                case 3: origin = SafeParcelReader.createString(parcel, header); break;
                // Nested records are read through their own CREATOR, each with its own header and
                // end offset inside this object's range.
                case 4: value = SafeParcelReader.createParcelable(parcel, header, ConditionalUserProperty.CREATOR); break;
                case 5: creationTime = SafeParcelReader.readLong(parcel, header); break;
                case 6: active = SafeParcelReader.readBoolean(parcel, header); break;
                case 7: triggerEventName = SafeParcelReader.createString(parcel, header); break;
                case 8: triggerEvent = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR); break;
                case 9: triggerTimeout = SafeParcelReader.readLong(parcel, header); break;
                case 10: timedOutEvent = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR); break;
                case 11: timeToLive = SafeParcelReader.readLong(parcel, header); break;
                case 12: expiredEvent = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserPropertyRecord(name, origin, value, creationTime, active, triggerEventName, triggerEvent, triggerTimeout, timedOutEvent, timeToLive, expiredEvent);
    }

    private static MessageData readMessageData(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Ids 17 and 20 have no case and are skipped like any unknown id.
        String sessionId = null, name = null, email = null, avatarUrl = null, status = null, label = null;
        String region = null, extra = null, note = null, tag = null, reference = null;
        long startTime = 0L, endTime = 0L, createdAt = 0L, lastSeen = 0L, expiresAt = 0L, durationMs = 0L;
        boolean enabled = false, active = false, verified = false, trusted = false;
        int level = 0;
        // A Boolean rather than a boolean, so a parcel without field 21 leaves it null, which
        // stays distinct from false.
        Boolean locked = null;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: sessionId = SafeParcelReader.createString(parcel, header); break;
                case 3: name = SafeParcelReader.createString(parcel, header); break;
                case 4: email = SafeParcelReader.createString(parcel, header); break;
                case 5: avatarUrl = SafeParcelReader.createString(parcel, header); break;
                case 6: startTime = SafeParcelReader.readLong(parcel, header); break;
                case 7: endTime = SafeParcelReader.readLong(parcel, header); break;
                case 8: status = SafeParcelReader.createString(parcel, header); break;
                case 9: enabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 10: active = SafeParcelReader.readBoolean(parcel, header); break;
                case 11: createdAt = SafeParcelReader.readLong(parcel, header); break;
                case 12: label = SafeParcelReader.createString(parcel, header); break;
                case 13: lastSeen = SafeParcelReader.readLong(parcel, header); break;
                case 14: expiresAt = SafeParcelReader.readLong(parcel, header); break;
                case 15: level = SafeParcelReader.readInt(parcel, header); break;
                case 16: verified = SafeParcelReader.readBoolean(parcel, header); break;
                case 18: trusted = SafeParcelReader.readBoolean(parcel, header); break;
                case 19: region = SafeParcelReader.createString(parcel, header); break;
                case 21: locked = SafeParcelReader.readBooleanObject(parcel, header); break;
                case 22: durationMs = SafeParcelReader.readLong(parcel, header); break;
                case 23:
                    // The list is made only when field 23 is present, so an absent list reaches
                    // MessageData as null rather than as an empty list.
                    items = new ArrayList();
                    // This class's loader is used to resolve the classes of the parcelled elements
                    // in the list.
                    SafeParcelReader.readList(parcel, header, items, ParcelCreatorFactory.class.getClassLoader());
                    break;
                case 24: extra = SafeParcelReader.createString(parcel, header); break;
                case 25: note = SafeParcelReader.createString(parcel, header); break;
                case 26: tag = SafeParcelReader.createString(parcel, header); break;
                case 27: reference = SafeParcelReader.createString(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the field ids in ascending order, from sessionId (2) to reference (27).
        return new MessageData(sessionId, name, email, avatarUrl, startTime, endTime, status, enabled, active, createdAt, label, lastSeen, expiresAt, level, verified, trusted, region, locked, durationMs, items, extra, note, tag, reference);
    }
}
