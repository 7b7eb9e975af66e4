/*
 * View saved state that carries one extra string. The parcel constructor reads text after the
 * superclass fields and writeToParcel writes it after them, so both must keep this order. Built
 * from an AbsSavedState, text stays null until set.
 */
package app.core;

import android.view.View.BaseSavedState;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class StringSavedState extends BaseSavedState {
    public String text;
    public static final Parcelable.Creator<StringSavedState> CREATOR = new SavedStateCreator(14);

    public StringSavedState(AbsSavedState absSavedState) {
        super(absSavedState);
    }

    public StringSavedState(Parcel parcel) {
        super(parcel);
        this.text = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.text);
    }
}
