package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a chip (ParcelCreator): the state of its parent view. */
public final class ChipSavedState extends AbsSavedState {
    public ChipSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
