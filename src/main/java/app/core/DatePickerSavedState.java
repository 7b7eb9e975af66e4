package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a date picker (ParcelCreator): the state of its parent view. */
public final class DatePickerSavedState extends AbsSavedState {
    public DatePickerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
