package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a checkable button (ParcelCreator): the state of its parent view. */
public final class CheckableSavedState extends AbsSavedState {
    public CheckableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
