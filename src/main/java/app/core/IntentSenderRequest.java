/*
 * Carries an IntentSender, an optional fill-in Intent and two flag integers across a Parcel.
 * writeToParcel writes the four fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so both must change together.
 */
package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Parcelable holder of an {@link IntentSender} together with a fill-in intent and flags. */
public final class IntentSenderRequest implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelCreator(6);

    @NonNull
    public final IntentSender sender;
    @Nullable
    public final Intent intent;
    public final int flagsMask;
    public final int flagsValues;

    public IntentSenderRequest(
            @NonNull IntentSender intentSender,
            @Nullable Intent intent,
            int flagsMask,
            int flagsValues) {
        sender = intentSender;
        this.intent = intent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(sender, flags);
        // writeParcelable accepts null, so a missing intent is written as a null marker and read
        // back as null.
        dest.writeParcelable(intent, flags);
        dest.writeInt(flagsMask);
        dest.writeInt(flagsValues);
    }

    public IntentSenderRequest(@NonNull Parcel in) {
        // Each read uses the class loader of the expected type and follows the write order:
        // sender, intent, mask, then values.
        sender = in.readParcelable(IntentSender.class.getClassLoader());
        intent = in.readParcelable(Intent.class.getClassLoader());
        flagsMask = in.readInt();
        flagsValues = in.readInt();
    }
}
