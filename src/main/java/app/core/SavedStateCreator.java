package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The creator of two views' saved states; kind says which: 8 a toggle's checked state, 14 a text
 * field's text.
 */
public final class SavedStateCreator implements Parcelable.Creator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return kind == 8 ? new ToggleSavedState(source) : new StringSavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return kind == 8 ? new ToggleSavedState[size] : new StringSavedState[size];
    }
}
