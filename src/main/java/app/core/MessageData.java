/*
 * Holds one record of session, user and timing data and writes it into a Parcel in the SafeParcel
 * format, giving each field its own numeric id. The first constructor checks and normalizes its
 * input: it requires a session id, turns an empty name into null, and fixes lastSeen at 0 and
 * extra at null. The second constructor stores every value as given, and its parameter order
 * follows the field ids used in writeToParcel, from 2 to 27. writeToParcel emits only the fields
 * that have a value: null strings, a null list and a null locked flag leave no entry at all.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class MessageData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MessageData> CREATOR = new ParcelCreatorFactory(23);
    public final String avatarUrl;
    public final long createdAt;
    public final long startTime;
    public final long endTime;
    public final String name;
    public final String extra;
    public final boolean enabled;
    public final boolean active;
    public final long durationMs;
    /**
     * The list is written with the Parcel list writer, so its elements must be of types a Parcel
     * can write.
     */
    public final List items;
    public final String region;
    public final String label;
    public final String status;
    public final Boolean locked;
    public final String note;
    public final String sessionId;
    public final String email;
    public final String tag;
    public final String reference;
    public final int level;
    public final boolean verified;
    public final boolean trusted;
    /**
     * lastSeen and extra can only get a value through the second constructor.
     */
    public final long lastSeen;
    public final long expiresAt;

    public MessageData(String sessionId, String name, String email, long createdAt, String avatarUrl, long startTime, long endTime, String status, boolean enabled, boolean active, String label, long expiresAt, int level, boolean verified, boolean trusted, String region, Boolean locked, long durationMs, List items, String note, String tag, String reference) {
        // A null or empty session id throws here, before any field is set.
        Preconditions.checkNotEmpty(sessionId);
        this.sessionId = sessionId;
        // A name that is null or empty ends up as null, so "" is never stored.
        this.name = true != TextUtils.isEmpty(name) ? name : null;
        this.email = email;
        this.createdAt = createdAt;
        this.avatarUrl = avatarUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.enabled = enabled;
        this.active = active;
        this.label = label;
        this.lastSeen = 0L;
        this.expiresAt = expiresAt;
        this.level = level;
        this.verified = verified;
        this.trusted = trusted;
        this.region = region;
        this.locked = locked;
        this.durationMs = durationMs;
        this.items = items;
        this.extra = null;
        this.note = note;
        this.tag = tag;
        this.reference = reference;
    }

    /**
     * Nothing is checked here, so an empty session id or an empty name passes through unchanged.
     */
    public MessageData(String sessionId, String name, String email, String avatarUrl, long startTime, long endTime, String status, boolean enabled, boolean active, long createdAt, String label, long lastSeen, long expiresAt, int level, boolean verified, boolean trusted, String region, Boolean locked, long durationMs, ArrayList items, String extra, String note, String tag, String reference) {
        this.sessionId = sessionId;
        this.name = name;
        this.email = email;
        this.createdAt = createdAt;
        this.avatarUrl = avatarUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.enabled = enabled;
        this.active = active;
        this.label = label;
        this.lastSeen = lastSeen;
        this.expiresAt = expiresAt;
        this.level = level;
        this.verified = verified;
        this.trusted = trusted;
        this.region = region;
        this.locked = locked;
        this.durationMs = durationMs;
        this.items = items;
        this.extra = extra;
        this.note = note;
        this.tag = tag;
        this.reference = reference;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position marks a header whose total length is filled in by
        // finishObjectHeader at the end, so the two calls must stay paired around all field
        // writes.
        int start = SafeParcelWriter.beginObjectHeader(out);
        String sessionId = this.sessionId;
        // Passing false means a null value writes nothing for that id, rather than an explicit
        // null entry.
        SafeParcelWriter.writeString(out, 2, sessionId, false);
        String name = this.name;
        SafeParcelWriter.writeString(out, 3, name, false);
        String email = this.email;
        SafeParcelWriter.writeString(out, 4, email, false);
        String avatarUrl = this.avatarUrl;
        SafeParcelWriter.writeString(out, 5, avatarUrl, false);
        long startTime = this.startTime;
        SafeParcelWriter.writeLong(out, 6, startTime);
        long endTime = this.endTime;
        SafeParcelWriter.writeLong(out, 7, endTime);
        String status = this.status;
        SafeParcelWriter.writeString(out, 8, status, false);
        boolean enabled = this.enabled;
        SafeParcelWriter.writeBoolean(out, 9, enabled);
        boolean active = this.active;
        SafeParcelWriter.writeBoolean(out, 10, active);
        long createdAt = this.createdAt;
        SafeParcelWriter.writeLong(out, 11, createdAt);
        String label = this.label;
        SafeParcelWriter.writeString(out, 12, label, false);
        long lastSeen = this.lastSeen;
        SafeParcelWriter.writeLong(out, 13, lastSeen);
        long expiresAt = this.expiresAt;
        SafeParcelWriter.writeLong(out, 14, expiresAt);
        int level = this.level;
        SafeParcelWriter.writeInt(out, 15, level);
        boolean verified = this.verified;
        SafeParcelWriter.writeBoolean(out, 16, verified);
        boolean trusted = this.trusted;
        // The ids skip from 16 to 18 and later from 19 to 21, so ids 17 and 20 are never written.
        SafeParcelWriter.writeBoolean(out, 18, trusted);
        String region = this.region;
        SafeParcelWriter.writeString(out, 19, region, false);
        Boolean locked = this.locked;
        // When locked is null, no entry for id 21 is written, which keeps an absent flag distinct
        // from false.
        if (locked != null) {
            // header for field 21 with a 4-byte payload
            out.writeInt(262165);
            out.writeInt(locked.booleanValue() ? 1 : 0);
        }
        long durationMs = this.durationMs;
        SafeParcelWriter.writeLong(out, 22, durationMs);
        List items = this.items;
        // A null list is skipped in the same way as the null strings.
        SafeParcelWriter.writeList(out, 23, items, false);
        String extra = this.extra;
        SafeParcelWriter.writeString(out, 24, extra, false);
        String note = this.note;
        SafeParcelWriter.writeString(out, 25, note, false);
        String tag = this.tag;
        SafeParcelWriter.writeString(out, 26, tag, false);
        String reference = this.reference;
        SafeParcelWriter.writeString(out, 27, reference, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
